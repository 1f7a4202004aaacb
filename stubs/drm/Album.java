// Stand-in for ExoPlayer's ExoMediaDrm (com.google.android.exoplayer2.drm), under the name the shrunk code uses.
package drm;

import android.media.MediaDrmException;
import crypto.CryptoConfig;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Album {
    void setListener(DrmListener listener);

    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    SessionRequest createSessionRequest(byte[] scope, List schemeData, int keyType, HashMap parameters);

    byte[] provideResponse(byte[] scope, byte[] response);

    DrmRequest createRequest();

    void applyResponse(byte[] response);

    Map readProperties(byte[] sessionId);

    boolean supports(byte[] sessionId, String name);

    void restore(byte[] sessionId, byte[] state);

    void release();

    CryptoConfig createConfig(byte[] sessionId);

    int cryptoType();
}
