/*
 * Holds a video capability's width, height, frame value and data mode, copied from a
 * VideoCapabilityItem at construction. The width, height and data mode setters push each change
 * through to that item so both stay in step. Getters read only the local copies, so changes made
 * directly on the item are not seen here.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVideoCapability;
import us.zoom.sdk.ZoomVideoSDKVideoSourceDataMode;

public class ZoomVideoSDKVideoCapabilityImpl implements ZoomVideoSDKVideoCapability {
    private int width = 0;
    private int height = 0;
    private int frame = 0;
    private ZoomVideoSDKVideoSourceDataMode dataMode = ZoomVideoSDKVideoSourceDataMode.videoSourceDataMode_None;
    /**
     * Kept so the setters can write back; each setter updates it only when it is not null.
     */
    private VideoCapabilityItem nativeVideoCapabilityItem;

    public ZoomVideoSDKVideoCapabilityImpl(VideoCapabilityItem videoCapabilityItem){
        this.width = videoCapabilityItem.width;
        this.height = videoCapabilityItem.height;
        this.frame = videoCapabilityItem.frame;
        this.dataMode = videoCapabilityItem.getConvertMode();
        this.nativeVideoCapabilityItem = videoCapabilityItem;
    }
    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getFrame() {
        return this.frame;
    }

    @Override
    public ZoomVideoSDKVideoSourceDataMode getDataMode() {
        return dataMode;
    }

    @Override
    public void setDataMode(ZoomVideoSDKVideoSourceDataMode dataMode) {
        this.dataMode = dataMode;
        if(nativeVideoCapabilityItem != null){
            // Horizontal maps to 1, Vertical to 2, and every other mode, including None, to 0
            // before it reaches the item; the local field keeps the enum itself.
            int rotation = 0;
            if(dataMode == ZoomVideoSDKVideoSourceDataMode.videoSourceDataMode_Horizontal){
                rotation = 1;
            }else if(dataMode == ZoomVideoSDKVideoSourceDataMode.videoSourceDataMode_Vertical){
                rotation = 2;
            }
            nativeVideoCapabilityItem.setDataMode(rotation);
        }
    }

    @Override
    public void setWidth(int v) {
        this.width = v;
        if(nativeVideoCapabilityItem != null){
            nativeVideoCapabilityItem.setWidth(v);
        }
    }

    @Override
    public void setHeight(int v){
        this.height = v;
        if(nativeVideoCapabilityItem != null){
            nativeVideoCapabilityItem.setHeight(v);
        }
    }
}
