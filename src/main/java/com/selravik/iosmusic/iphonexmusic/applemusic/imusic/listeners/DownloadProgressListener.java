package com.selravik.iosmusic.iphonexmusic.applemusic.imusic.listeners;

/**
 * Callbacks for a song download: a start event, progress updates carrying the song's details, and
 * a finish event naming the saved file and folder. songId is a boxed Integer and may be null;
 * albumID cannot be.
 */
public interface  DownloadProgressListener {

    /**
     * Implement this method to listen for download progress events.
     *
     * @param currentProgress the current progress of the download
     * @param songPosition    the position of the song in the list which is being downloaded
     * @param coverArtUrl     the cover art url of the song being downloaded
     * @param title           the title of the song being downloaded
     * @param artistName      the artist name of the song being downloaded
     * @param fileName        the file name of the song being downloaded
     * @param albumID         the album ID of the song being downloaded
     * @param songId          the id of the song being downloaded
     */
    void onProgressUpdate(float currentProgress, int songPosition, String coverArtUrl
            , String title, String artistName, String fileName, int albumID, Integer songId);

    /**
     * Implement this method to listen for download start event.
     */
    void onDownloadStart();

    /**
     * Implement this method to listen for download finish event.
     *
     * @param currentProgress the final progress of the download
     * @param fileName        the file name of the song being downloaded
     * @param folderName      the name of the folder where the file has been saved
     */
    void onDownloadFinish(float currentProgress, String fileName, String folderName);

}
