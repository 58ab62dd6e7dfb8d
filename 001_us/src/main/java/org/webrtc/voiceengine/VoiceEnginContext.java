/*
 * Holds one process-wide player stream type, -1 until set, readable by any code and settable only
 * from this package or subclasses.
 */
package org.webrtc.voiceengine;

public class VoiceEnginContext {

    private static int s_selectedPlayerStreamType = -1;

    public static int getSelectedPlayerStreamType() {
        return s_selectedPlayerStreamType;
    }

    protected static void setSelectedPlayerStreamType(int type) {
        s_selectedPlayerStreamType = type;
    }
}
