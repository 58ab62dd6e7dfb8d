package us.zoom.internal;

import android.graphics.Bitmap;

import java.util.List;

import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem;

public class DefaultZoomVideoSDKVirtualBackgroundHelperImpl implements ZoomVideoSDKVirtualBackgroundHelper{


	@Override
	public boolean isSupportVirtualBackground() {
		return false;
	}


	@Override
	public ZoomVideoSDKVirtualBackgroundItem addVirtualBackgroundItem(
			Bitmap image) {
		return null;
	}


	@Override
	public int removeVirtualBackgroundItem(ZoomVideoSDKVirtualBackgroundItem imageItem) {
		// Ignores the item it is given, including null, and returns the same code as
		// setVirtualBackgroundItem.
		return 2001;
	}


	@Override
	public List<ZoomVideoSDKVirtualBackgroundItem> getVirtualBackgroundItemList() {
		// Returns null rather than an empty list, so callers must check for null before they
		// iterate.
		return null;
	}

	@Override
	public int setVirtualBackgroundItem(
			ZoomVideoSDKVirtualBackgroundItem imageItem) {
		return 2001;
	}

	@Override
	public ZoomVideoSDKVirtualBackgroundItem getSelectedVirtualBackgroundItem() {
		return null;
	}

}
