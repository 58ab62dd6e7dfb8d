/*
 * Holds a session's name, password, host name and host id, all set together by the constructor and
 * kept as public mutable fields.
 */
package us.zoom.internal;

public class RTCConfSessionInfo {
    public String sessionName;
    public String sessionPassword;
    public String sessionHostName;
    public int sessionHostId;

    public RTCConfSessionInfo(String name, String password,
                              String hostName, int hostId) {
        this.sessionName = name;
        this.sessionPassword = password;
        this.sessionHostName = hostName;
        this.sessionHostId = hostId;
    }
}
