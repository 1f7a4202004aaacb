// Stand-in for ExoPlayer's ExtractorOutput (com.google.android.exoplayer2.extractor): track, endTracks, seekMap.
package extract;

public interface OutputSink {
    ErrorCode newErrorCode(int id, int type);

    void finish();

    void setSeekTable(SeekTable seekTable);
}
