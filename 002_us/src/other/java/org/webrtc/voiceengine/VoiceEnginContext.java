/*
 * Holds one process-wide player stream type, -1 until set, that any code can read but only this
 * package or subclasses can set.
 */
package org.webrtc.voiceengine;

public class VoiceEnginContext {

    // selected audio player stream type
    private static int s_selectedPlayerStreamType = -1;

    public static int getSelectedPlayerStreamType() {
        return s_selectedPlayerStreamType;
    }

    protected static void setSelectedPlayerStreamType(int newType) {
        s_selectedPlayerStreamType = newType;
    }
}
