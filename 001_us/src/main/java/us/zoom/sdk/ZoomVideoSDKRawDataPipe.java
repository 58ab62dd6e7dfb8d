package us.zoom.sdk;

/**
 * RawDataPipe interface, associated with the session user, provides the raw data callback on the subscribed object
 * also can get status of current session user video and share status.
 */
public interface ZoomVideoSDKRawDataPipe {
    /**
     * Used to  subscribe raw data.
     * @param resolution raw data resolution
     * @param raw_data_pipe_delegate see {@link us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate}.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int subscribe(ZoomVideoSDKVideoResolution resolution,ZoomVideoSDKRawDataPipeDelegate raw_data_pipe_delegate);


    /**
     * Used to unsubscribe raw data.
     * @param raw_data_pipe_delegate see {@link us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate}.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int unSubscribe(ZoomVideoSDKRawDataPipeDelegate raw_data_pipe_delegate);

    /**
     * Get raw data type of current session user.
     * @return Raw data type. See {@link us.zoom.sdk.ZoomVideoSDKRawDataType}.
     */
    public ZoomVideoSDKRawDataType getRawdataType();

    /**
     * Get status of current subscription object.
     * @return  subscription object. See {@link us.zoom.sdk.ZoomVideoSDKVideoStatus}.
     */
    public ZoomVideoSDKVideoStatus getVideoStatus();

    /**
     * Get video device name of current subscription object.
     * @return video device name.
     */
    public String getVideoDeviceName();

    /**
     * Get status of current session user.
     * @return Sharing status of current session user. See {@link us.zoom.sdk.ZoomVideoSDKShareStatus}.
     */
    public ZoomVideoSDKShareStatus getShareStatus();
}
