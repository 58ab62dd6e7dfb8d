/*
 * A render unit is one rectangle inside a shared GL view, identified by a native render handle,
 * that shows one user's video, a local camera preview, or an avatar picture. setUser asks the
 * shared VideoSessionMgr singleton whether the user's video can be subscribed, then starts video
 * or draws an avatar according to the video type the manager reports. pause and resume park a
 * requested user id in mPausedUserId so the subscription is replayed later. removeUser and
 * onDestroy tear down video, preview and avatar. Layout changes arrive through updateUnitInfo,
 * which forwards the rectangle to the manager and re-centres the avatar.
 */
package us.zoom.internal.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.DisplayUtil;
import us.zoom.internal.IZoomVideoSDK;
import us.zoom.internal.IZoomVideoSDKSession;
import us.zoom.internal.JNIMappingHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.ZoomVideoSDKUserImpl;
import us.zoom.sdk.ZoomVideoSDKVideoResolution;
import us.zoom.util.BitmapDecoder;

public class SDKVideoUnit implements ISDKVideoUnit {
  public static final int SSB_MC_FREEWAY_INDEX = 1;

  public static final int TYPE_ATTENDEE = 0;
  public static final int TYPE_ACTIVE = 1;

  private static final int PIC_AVATAR = 0;

  private static final int AVATAR_TYPE_NONE = 0;
  private static final int AVATAR_TYPE_SMALL = 1;
  private static final int AVATAR_TYPE_BIG = 2;

  private static final int TEXT_PADDING_VERTICAL = 2;
  private static final int TEXT_SIZE = 16;

  /**
   * Shared by every unit and filled only by initDefaultResources, so that method must run before
   * createTextBmp or ellipseName use s_textPaint.
   */
  private static Typeface s_typeface;
  private static int s_textHeight;
  private static TextPaint s_textPaint;

  /**
   * Passed as the size limit to every avatar decode in createAvatarBitmap; 400 * 400 is 160000.
   */
  private static final int MAX_AVATAR_AREA = 400 * 400;

  // video height by ZoomVideoSDKVideoResolution value: 90P, 180P, 360P, 720P, 1080P
  private static final int[] RESOLUTION_HEIGHTS = {90, 180, 360, 720, 1080};

  /**
   * Rewritten by setUnitName so log lines name the unit they come from.
   */
  private String TAG = SDKVideoUnit.class.getSimpleName();

  private boolean mIsDestroyed = false;

  private String mUnitName = null;

  /**
   * Native render handle passed to every VideoSessionMgr call for this unit; at 0, stopVideo and
   * stopPreview skip clearing the renderer.
   */
  private long mRenderInfo = 0;
  private int mLeft;
  private int mTop;
  private int mWidth;
  private int mHeight;

  //视频单元所对应的用户id
  private long mUserId = 0;
  // The user last set on the unit; stays while the video is not subscribable (mUserId 0), so a
  // video status change can set it again.
  long subUserId = 0;
  //暂存mUserId
  private long mPausedUserId = 0;
  /**
   * Type currently on screen (0 avatar, 1 video, 2 none, as mVideoType), -1 after stopVideo;
   * updateRenderContainer compares it with mVideoType to skip repeated work.
   */
  private long mShowType = -1;
  // 视频是否显示
  private boolean mbShowingVideo = false;
  // 是否处理预览状态
  private boolean mbPreviewing = false;

  // 视频单元类型
  private int mType = 0;
  // 是否显示头像
  private boolean mHasAvatar = false;
  // 是否本人
  private boolean mIsMySelf = false;

  /**
   * While true, subscribeVideo only records the id in mPausedUserId, and updateRenderContainer
   * does nothing.
   */
  private boolean mIsPaused = false;
  private boolean mIsKeyUnit;

  //视频类型，区分使用头像还是真实视频
  private int mVideoType = 2;
  //头像类型，大头像或小头像
  private int mAvatarType = AVATAR_TYPE_NONE;

  //小头像路径
  private String mAvatarSmall;
  //大头像路径
  private String mAvatarBig;

  private boolean mIsPureCallInUser = false;
  private boolean mIsH323User = false;

  private boolean mIsFloating = false;
  //存储头像相关信息
  private ISDKVideoUnit.SDKPicInfo mPiAvatar;

  /**
   * Lowers the height startVideo asks for: attendee units drop to 90, active units to 360.
   */
  private boolean mbNetworkRestrictionMode = false;

  //底层视图管理工具类
  VideoSessionMgr videoMgr;
  private int mAspectMode = 0;
  // null or Auto: the height asked for comes from the unit's size
  private ZoomVideoSDKVideoResolution mResolution = null;

  /**
   * 初始化默认资源，包括字体样式和大小
   * modify: 计算绘制文字区域的高度
   * */
  public static void initDefaultResources() {
    s_textPaint = new TextPaint();
    // A TextView built only to read the default typeface, so drawn names match the platform text
    // style.
    s_typeface = (new TextView(SDKApplication.getInstance())).getTypeface();
    s_textPaint.setTypeface(s_typeface);
    float textSize = DisplayUtil.getDefaultTextSize(SDKApplication.getInstance());
    s_textPaint.setTextSize(textSize);
    s_textPaint.setColor(Color.WHITE);
    s_textPaint.setAntiAlias(true);
    Paint.FontMetrics fontMetrics = s_textPaint.getFontMetrics();
    // Text height is font bottom minus top plus 4dp of padding; with top -15 and bottom 4 that is
    // 19 px plus 4dp. createTextBmp uses it as the bitmap height.
    s_textHeight = (int) (fontMetrics.bottom - fontMetrics.top) + DisplayUtil.dip2px(SDKApplication.getInstance(), 4.0F);
  }

  /**
   * 构造函数
   * modify: 传入renderId，看是否为关键渲染单元
   * */
  public SDKVideoUnit(boolean keyUnit, long renderId, RendererUnitInfo unitInfo) {
    mIsKeyUnit = keyUnit;
    mRenderInfo = renderId;
    // A null unitInfo leaves the rectangle at 0,0,0,0 until updateUnitInfo supplies one.
    if (unitInfo != null) {
      mLeft = unitInfo.left;
      mTop = unitInfo.top;
      mWidth = unitInfo.width;
      mHeight = unitInfo.height;
    }

    // The singleton may be null, which is why nearly every method checks videoMgr before using it.
    videoMgr = VideoSessionMgr.getInstance();
  }

  /**
   * 设置单元名称
   */
  @Override
  public void setUnitName(String unitName) {
    mUnitName = unitName;
    if (StringUtil.isEmptyOrNull(mUnitName)) {
      TAG = SDKVideoUnit.class.getSimpleName();
    } else {
      TAG = SDKVideoUnit.class.getSimpleName() + ":" + mUnitName;
    }
  }

  /**
   * 获取单元名称
   */
  @Override
  public String getUnitName() {
    return mUnitName;
  }

  /**
   * 是否为关键视频单元
   */
  public boolean isKeyUnit() {
    return mIsKeyUnit;
  }

  /**
   * 获取绘制句柄
   */
  @Override
  public long getRendererInfo() {
    return mRenderInfo;
  }

  /**
   * 获取单元的宽
   */
  @Override
  public int getWidth() {
    return mWidth;
  }

  /**
   * 获取单元的高
   */
  @Override
  public int getHeight() {
    return mHeight;
  }

  /**
   * 获取单元的左边
   */
  @Override
  public int getLeft() {
    return mLeft;
  }

  /**
   * 获取单元的上边
   */
  @Override
  public int getTop() {
    return mTop;
  }

  /**
   * 获取单元的右边
   */
  @Override
  public int getRight() {
    return mLeft + mWidth;
  }

  /**
   * 获取单元的下边
   */
  @Override
  public int getBottom() {
    return mTop + mHeight;
  }

  /**
   * 根据坐标点，是否在控件内
   * */
  public boolean isPointInUnit(float motionX, float motionY) {
    // All four edges are inclusive: for left 10 and width 100, x = 110 is still inside.
    if (motionX >= getLeft() && motionX <= getRight() && motionY >= getTop() && motionY <= getBottom()) {
      return true;
    }
    return false;
  }

  /**
   * 是否为本人
   */
  public boolean isMySelf() {
    return mIsMySelf;
  }

  /**
   * 暂停渲染
   * modify: 修改mIsPaused以及音视频是否显示
   */
  @Override
  public void pause() {
    // Repeated calls do nothing. mShowType ends at 0, or at -1 when video was showing, because
    // stopVideo resets it; stopVideo(false) leaves the renderer content in place and mUserId is
    // kept for resume.
    if (!mIsPaused) {
      mIsPaused = true;
      mShowType = 0;
      if (mbShowingVideo) {
        stopVideo(false);
      }
    }
  }

  /**
   * 恢复渲染
   * modify: 修改mIsPaused，根据mPausedUserId、mUserId视频是否恢复
   */
  @Override
  public void resume() {
    // Three cases: an id parked by subscribeVideo during the pause is replayed through setUser;
    // with no user nothing happens; otherwise setUser re-applies mUserId, which re-subscribes
    // because pause cleared mbShowingVideo, and startVideo then asks for the video again.
    if (mIsPaused) {
      mIsPaused = false;
      if (mPausedUserId != 0) {
        setUser(mPausedUserId);
      } else if (mUserId == 0) {
      } else {
        setUser(mUserId);
        startVideo();
      }
    }
  }

  /**
   * 该单元是否在暂停状态
   */
  @Override
  public boolean isPaused() {
    return mIsPaused;
  }

  /**
   * 设置浮窗
   */
  public void setIsFloating(boolean isFloating) {
    mIsFloating = isFloating;
  }

  /**
   * 单元所在的画布是否浮窗中
   */
  public boolean isFloating() {
    return mIsFloating;
  }

  /**
   * 根据指定大小更新单元画布的布局
   * modify: 更新图片绘制大小，以及头像显示
   * @param viewWidth, viewHeight
   *          窗口大小
   * @param unitInfo
   *          单元大小
   */
  public void updateUnitInfo(int viewWidth, int viewHeight, RendererUnitInfo unitInfo) {
    // Called with the whole view size and the unit's new rectangle.
    if (unitInfo == null) {
      LogUtil.error(TAG, "updateUnitInfo: unitInfo is null");
      return;
    }

    // An identical rectangle returns early, so no relayout call reaches the manager.
    if (isSameInfo(unitInfo)) {
      return;
    }

    // 判断大小是否改变
    boolean sizeChanged = mWidth != unitInfo.width || mHeight != unitInfo.height;

    mLeft = unitInfo.left;
    mTop = unitInfo.top;
    mWidth = unitInfo.width;
    mHeight = unitInfo.height;

    // A size change drops the cached avatar, so showAvatar decodes and adds a fresh picture fitted
    // to the new size; a move alone keeps it, and showAvatar only repositions it with movePic2.
    if (sizeChanged) {
      mPiAvatar = null;
    }

    if (videoMgr == null) {
      LogUtil.error(TAG, "updateUnitInfo: videoMgr is null");
      return;
    }

    LogUtil.info(TAG, "updateUnitInfo: [%d, %d, %d, %d]", mLeft, mTop, mWidth, mHeight);
    // The fields are updated before this call and before showAvatar, which centres the picture
    // using mWidth and mHeight.
    videoMgr.updateUnitLayout(mRenderInfo, viewWidth, viewHeight, unitInfo);

    if (mHasAvatar) {
      showAvatar();
    }
  }

  /**
   * 判断layout是否相同
   */
  private boolean isSameInfo(RendererUnitInfo unitInfo) {
    if (unitInfo == null) {
      return false;
    }

    if (mLeft == unitInfo.left
            && mTop == unitInfo.top
            && mWidth == unitInfo.width
            && mHeight == unitInfo.height) {
      return true;
    }
    return false;
  }

  /**
   * 设置视频单元类型
   */
  public void setType(int type) {
    mType = type;
  }

  /**
   * 获取视频单元类型
   */
  public int getType() {
    return mType;
  }

  /**
   * 设置用户, 并显示视频
   * modify: 传入用户id进行更新操作
   */
  @Override
  public void setUser(long userId) {
    // Zero is ignored here; clearing a unit goes through removeUser.
    if (userId == 0) {
      return;
    }
    VideoSessionMgr videoMgr = VideoSessionMgr.getInstance();
    if (videoMgr == null) {
      LogUtil.error(TAG, "setUser: videoMgr is null");
      return;
    }

    LogUtil.info(TAG, "setUser, userId=%d", userId);
    // Recorded before any check so the requested user survives a failed subscription and can be
    // set again later.
    subUserId = userId;

    //相同用户
    if (videoMgr.isSameVideo(mUserId, userId)) {
      updateRenderContainer(userId);
    }

    if (!videoMgr.isSameVideo(mUserId, userId) || !mbShowingVideo) {
      subscribeVideo(userId);
    }
  }

  /**
   * 根据用户id，获取用户信息
   * modify: 通过用户id，获取用户信息
   * The session's user whose internal id this is, or null. The user bridge knows no picture
   * paths and no call-in or H.323 users, so such a user has no avatar and is neither.
   * */
  private ZoomVideoSDKUserImpl getUser(long userId) {
    // Collects the local user's handle and all remote handles, then scans them linearly for the
    // one whose internal id matches; null when none does.
    long session = IZoomVideoSDK.getSessionInfo();
    List<Long> handles = new ArrayList<>();
    handles.add(IZoomVideoSDKSession.getMyself(session));
    List<Long> remoteUsers = IZoomVideoSDKSession.getRemoteUsers(session);
    if (remoteUsers != null) {
      handles.addAll(remoteUsers);
    }
    for (Long handle : handles) {
      if (JNIMappingHelper.getInternalUserID(handle) == userId) {
        return JNIMappingHelper.getUserByHandle(handle);
      }
    }
    return null;
  }

  /**
   * 更新渲染界面
   */
  private void updateRenderContainer(long userId) {
    // Paused units ignore type changes; resume replays the user instead.
    if (isPaused()) {
      return;
    }

    if (videoMgr == null) {
      LogUtil.error(TAG, "updateRenderContainer: videoMgr is null");
      return;
    }

    //获得视频展示类型：不显示=2，显示头像=0，显示视频=1
    mVideoType = videoMgr.getVideoTypeByID(userId);

    //非主动发言者并且视频类型与之前的类型相同，则不作处理
    if (userId != 1 && !videoMgr.isSelectedUser(userId)) {
      if (mVideoType == mShowType) {
        return;
      }
    } else {
      ZoomVideoSDKUserImpl user = getUser(userId);
      if (user != null) {
        mPiAvatar = null;
        mAvatarSmall = null;
        mAvatarBig = null;
        mIsPureCallInUser = false;
        mIsH323User = false;
        LogUtil.info(TAG, "updateRenderContainer: mUserName=%s, fbid=%s, mAvatarBig=%s", user.getUserName(), user.getUserID(), mAvatarBig);

      }
    }

    boolean isSameUserWithMySelf = isSameUserWithMySelf();
    // Type 0 means avatar. For the own unit, video is stopped and the renderer cleared; the avatar
    // is then shown unless the own camera capture or preview is running, so it never covers the
    // local image.
    if (mVideoType == 0) {
      if (isSameUserWithMySelf) {
        stopVideo(true);
      }

      clearRenderer();
      LogUtil.info(TAG, "updateRenderContainer, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b",
              mIsMySelf,
              videoMgr.isVideoStarted(),
              videoMgr.isPreviewing());

      boolean needShowAvatar = !isSameUserWithMySelf || (!videoMgr.isVideoStarted() && !videoMgr.isPreviewing());

      if (needShowAvatar) {
        mShowType = mVideoType;
        showAvatar();
      }
    } else if (mVideoType != mShowType) {
      mShowType = mVideoType;
      if (isSameUserWithMySelf) {
        startVideo();  //恢复渲染
      }
    }
    LogUtil.info(TAG, "updateRenderContainer, mVideoType=%d", mVideoType);
  }

  private boolean isSameUserWithMySelf() {
    // Checks mUserId, not the id passed to the caller, and narrows it to int for the lookup.
    return JNIMappingHelper.isMyself((int)mUserId); //是否自己
  }

  /**
   * 设置用户, 并显示视频
   * modify: 根据用户id，更新视频、头像等显示
   */
  private void subscribeVideo(long userId) {
    LogUtil.error(TAG, "subscribe: userId=%d", userId);
    if (userId == 0) {
      //已停止显示
      return;
    }

    if (videoMgr == null) {
      return;
    }

    // 如果要订阅新的userId视频,则停止预览和取消关联订阅
    //非空闲
    if (mUserId != 0 && !videoMgr.isSameVideo(mUserId, userId)) {
      removeUser();
    } else if (mbPreviewing) {
      removeUser(!isSameUserWithMySelf());
    }

    // Parked before mUserId changes, so resume can replay this id.
    if (isPaused()) {
      mPausedUserId = userId;
      return;
    }
    mPausedUserId = 0;
    // Id 1 is accepted without asking querySubStatus; any other id that is not subscribable leaves
    // the unit empty with mUserId 0.
    if (userId == 1 || videoMgr.querySubStatus(userId)) {
      mUserId = userId;
    } else {
      mUserId = 0;
      return;
    }

    // 开始显示视频
    startVideo();

    //头像
    mPiAvatar = null;
    ZoomVideoSDKUserImpl user = getUser(mUserId);
    if (user != null) {
      mAvatarSmall = null;
      mAvatarBig = null;
      mIsPureCallInUser = false;
      mIsH323User = false;
      LogUtil.info(TAG, "subscribe: mUserName=%s,", user.getUserName());
    }

    //是否订阅自己的视频
    if (mUserId == 0) {
      mIsMySelf = false;
    } else {
      //订阅自己视频为true
      mIsMySelf = isSameUserWithMySelf();
    }

    // Active Video
    mVideoType = videoMgr.getVideoTypeByID(mUserId);
    // A negative type from the manager is treated as 2, showing nothing.
    if (mVideoType < 0) {
      mVideoType = 2;
    }
    // Same avatar rule as updateRenderContainer: the unit's own user gets no avatar while capture
    // or preview is running.
    if (mVideoType == 0) {
      clearRenderer();
      LogUtil.info(TAG, "subscribe, CMM_SHOW_AVATAR, mIsMySelf=%b, isVideoStarted=%b, isPreviewing=%b",
              mIsMySelf,
              videoMgr.isVideoStarted(),
              videoMgr.isPreviewing());
      // 本人订阅的视频,有正在采集的视频时不要显示头像

      boolean needShowAvatar = !mIsMySelf || (!videoMgr.isVideoStarted() && !videoMgr.isPreviewing());

      if (needShowAvatar) {
        mShowType = mVideoType;
        showAvatar();
      }
    } else {
      mShowType = mVideoType;
    }

    LogUtil.info(TAG, "subscribe, userId=%d", mUserId);
  }

  /**
   * 创建用户头像
   * modify: 创建头像bitmap
   */
  private Bitmap createAvatarBitmap() {
    // Tries the big path first and falls back to the small one, or the other way round when only
    // the small path is set. It returns null when both are empty or neither decodes. The fallback
    // to the big path is still marked small, so showAvatar applies the 60dp minimum to it.
    Bitmap avatar = null;
    if (!StringUtil.isEmptyOrNull(mAvatarBig)) {
      avatar = BitmapDecoder.decodeFile(mAvatarBig, MAX_AVATAR_AREA, false, false);
      if (avatar != null) {
        mAvatarType = AVATAR_TYPE_BIG;
      } else if (!StringUtil.isEmptyOrNull(mAvatarSmall)) {
        avatar = BitmapDecoder.decodeFile(mAvatarSmall, MAX_AVATAR_AREA, false, false);
        mAvatarType = AVATAR_TYPE_SMALL;
      }
    } else if (!StringUtil.isEmptyOrNull(mAvatarSmall)) {
      avatar = BitmapDecoder.decodeFile(mAvatarSmall, MAX_AVATAR_AREA, false, false);
      if (avatar != null) {
        mAvatarType = AVATAR_TYPE_SMALL;
      } else if (!StringUtil.isEmptyOrNull(mAvatarBig)) {
        avatar = BitmapDecoder.decodeFile(mAvatarBig, MAX_AVATAR_AREA, false, false);
        mAvatarType = AVATAR_TYPE_SMALL;
      }
    }
    return avatar;
  }

  /**
   * 获得单元对应的用户id
   */
  @Override
  public long getUser() {
    return mUserId;
  }

  /**
   * 设置画面显示模式
   */
  public void setAspectMode(int aspectMode) {
    // The mode is stored even when the manager is missing, so getAspectMode still reports it.
    mAspectMode = aspectMode;
    if (videoMgr == null) {
      return;
    }
    videoMgr.setAspectMode(mRenderInfo, aspectMode);
  }

  /**
   * Sets the resolution the unit's video is asked for; a unit that shows video asks again.
   */
  public void setResolution(ZoomVideoSDKVideoResolution resolution) {
    mResolution = resolution;
    // A unit with no user, such as one only previewing, keeps the value until its next startVideo.
    if (mbShowingVideo && mUserId != 0) {
      stopVideo(false);
      startVideo();
    }
  }

  /**
   * 获取画面显示模式
   */
  public int getAspectMode() {
    return mAspectMode;
  }

  /**
   * 删除用户
   */
  @Override
  public void removeUser() {
    // The no-argument form always clears the associated renderer.
    removeUser(true);
  }

  /**
   * 删除用户
   * modify: 停止预览、渲染、头像等
   * @param clearRenderer
   *          是否清除关联的renderer
   */
  public void removeUser(boolean clearRenderer) {
    LogUtil.info(TAG, "removeUser, mUserId=%d, clearRenderer=%b", mUserId, clearRenderer);

    // Cleared first so a later resume does not replay a user that was removed.
    mPausedUserId = 0;

    // The preview is stopped even when no user is set.
    if (mbPreviewing) {
      stopPreview(clearRenderer);
    }
    if (mUserId == 0) {
      return;
    }

    // 停止显示视频
    stopVideo(false);

    mUserId = 0;
    mIsMySelf = false;

    // 删除头像和昵称
    if (mUserId == 0) {
      removeAvatar();
      removeUserName();
    }
  }

  /**
   * 判断视频单元是否正在显示视频
   */
  public boolean isVideoShowing() {
    return mbShowingVideo;
  }

  /**
   * 开始显示视频
   * modify: 启动渲染，判断渲染模式并作显示
   */
  public void startVideo() {
    // Callers set mUserId, mType and mResolution first; this only reads them.
    LogUtil.info(TAG, "startVideo, mUserId=%d, mType=%d", mUserId, mType);

    if (videoMgr == null) {
      LogUtil.error(TAG, "startVideo: videoMgr is null");
      return;
    }

    // Set before the switch, so a type other than the two cases stays marked as showing even
    // though no request is made.
    mbShowingVideo = true;
    // The default height is the unit height in dp; 540 px at density 3 gives 180.
    int height = (int)DisplayUtil.px2dip(SDKApplication.getInstance(), getHeight());
    if (mResolution != null && mResolution != ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto) {
      height = RESOLUTION_HEIGHTS[mResolution.getValue()];
    }
    switch (mType) {
      case TYPE_ATTENDEE:
        if (mbNetworkRestrictionMode) {
          height = 90;
        }
        videoMgr.showAttendeeVideo(mRenderInfo, mUserId, height, mIsFloating);
        break;
      case TYPE_ACTIVE:
        if (isFloating()) {
          height = 90;
        } else if (mbNetworkRestrictionMode) {
          height = 360; //选择最高的720的一半
        }

        // Below 720 the attendee path is used with 180p allowed; 720 or more uses the active path
        // fixed at 720, so a 1080 request also gets 720.
        if (height < 720) {
          videoMgr.enable180p(true);
          videoMgr.showAttendeeVideo(mRenderInfo, mUserId, height, false);
        } else {
          videoMgr.enable180p(false);
          videoMgr.showActiveVideo(mRenderInfo, mUserId, 720);
        }
        break;
    }
  }

  /**
   * 停止显示视频
   * modify: 停止sdk渲染
   * @param clearRenderer
   *            是否清除关联的renderer
   */
  public void stopVideo(boolean clearRenderer) {
    LogUtil.info(TAG, "stopVideo, clearRenderer=%b, mUserId=%d", clearRenderer, mUserId);

    if (videoMgr == null) {
      LogUtil.error(TAG, "stopVideo: videoMgr is null");
      return;
    }

    mbShowingVideo = false;
    // The manager is only told when a user is set, so a preview-only unit keeps its preview.
    if (mUserId != 0) {
      videoMgr.stopShowVideo(mRenderInfo);
    }

    // -1 matches no video type, so the next updateRenderContainer treats any type as changed.
    mShowType = -1;

    if (clearRenderer && mRenderInfo != 0) {
      videoMgr.clearRenderer(mRenderInfo);
    }
  }

  /**
   * 设置网络限流模式
   * modify: 启动渲染
   * @param networkRestrictionMode
   *        网络限流模式
   * @param restart
   *        是否重新设置渲染器
   */
  public void setNetworkRestrictionMode(boolean networkRestrictionMode, boolean restart) {
    // Stop runs with the old flag and start with the new one, so the request is remade with the
    // new height. Without restart the flag waits for the next startVideo.
    if (restart) {
      stopVideo(false);
    }
    mbNetworkRestrictionMode = networkRestrictionMode;
    if (restart) {
      startVideo();
    }
  }

  /**
   * 开启本人视频预览
   * modify: 启动本地预览
   * @param dev 预览设备
   */
  public void startPreview(String dev) {
    if (videoMgr == null) {
      LogUtil.error(TAG, "startPreview: videoMgr is null");
      return;
    }
    // Both flags change only when the manager reports the device started.
    if (videoMgr.startPreviewDevice(mRenderInfo, dev)) {
      mbPreviewing = true;
      mbShowingVideo = true;
    }
  }

  /**
   * 停止预览
   */
  public void stopPreview() {
    stopPreview(true);
  }

  /**
   * 停止预览
   * modify: 停止本地预览
   * @param clearRenderer 是否清除关联的renderer
   */
  public void stopPreview(boolean clearRenderer) {
    if (videoMgr == null) {
      LogUtil.error(TAG, "stopPreview: videoMgr is null");
      return;
    }

    videoMgr.stopPreviewDevice(mRenderInfo);
    // A subscribed user keeps the unit marked as showing after the preview ends.
    if (mUserId == 0) {
      mbShowingVideo = false;
    }
    mbPreviewing = false;

    if (clearRenderer && mRenderInfo != 0) {
      videoMgr.clearRenderer(mRenderInfo);
    }
  }

  /**
   * 清除渲染
   */
  @Override
  public void clearRenderer() {
    if (videoMgr == null) {
      LogUtil.error(TAG, "clearRenderer: videoMgr is null");
      return;
    }
    videoMgr.clearRenderer(mRenderInfo);
  }

  /**
   * 闲置的时候调用, 删除头像
   * */
  @Override
  public void onIdle() {
    // The avatar is removed only for a set user whose type is 2 (nothing to show) while the unit
    // is not paused.
    if (mUserId != 0 && mVideoType == 2) {
      if (mHasAvatar) {
        if (!isPaused()) {
          removeAvatar();
        }
      }
    }
  }

  /**
   * 开始创建
   * modify: 销毁标记设为false
   */
  @Override
  public void onCreate() {
    LogUtil.info(TAG, "onCreate");
    // Clears the flag so showAvatar and removeAvatar work again after an earlier destroy.
    mIsDestroyed = false;
  }

  /**
   * 销毁
   * modify: 销毁渲染单元
   */
  @Override
  public void onDestroy() {
    LogUtil.info(TAG, "onDestroy, mUserId=%d", mUserId);

    // Runs before mIsDestroyed is set, because removeAvatar returns early once the unit is
    // destroyed.
    removeAvatar();
    removeUserName();

    if (videoMgr == null) {
      LogUtil.error(TAG, "destroy: videoMgr is null");
      return;
    }

    // The flag is set only after the manager releases the unit, and stays false when the manager
    // is null.
    videoMgr.destroyVideoUnit(this);
    mIsDestroyed = true;
  }

  /**
   * VideoGLSurface大小改变的回调
   * */
  @Override
  public void onGLViewSizeChanged(int width, int height) {
    LogUtil.info(TAG, "onGLViewSizeChanged, mUserId=%d", mUserId);

    if (videoMgr == null) {
      LogUtil.error(TAG, "onGLViewSizeChanged: videoMgr is null");
      return;
    }

    videoMgr.glViewSizeChanged(mRenderInfo, width, height);
  }

  /**
   * 显示用户头像
   * modify: 添加头像到摄像头中
   */
  private void showAvatar() {
    if (mIsDestroyed) {
      return;
    }
    if (videoMgr == null) {
      LogUtil.error(TAG, "showAvatar: videoMgr is null(2)");
      return;
    }
    int picWidth = 0;
    int picHeight = 0;
    Bitmap avatar = null;

    // A cached picture reuses its stored size and is only moved; otherwise a fresh bitmap is
    // decoded, and a failed decode shows nothing.
    if (mPiAvatar != null) {
      picWidth = mPiAvatar.bmpWidth;
      picHeight = mPiAvatar.bmpHeight;
    } else {
      avatar = createAvatarBitmap();
      if (avatar == null) {
        return;
      }
      picWidth = avatar.getWidth();
      picHeight = avatar.getHeight();
    }
    if (picWidth == 0 || picHeight == 0) {
      LogUtil.error(TAG, "showAvatar: avatar width or height is 0");
      return;
    }
    // The minimum is 200dp for a big avatar and 60dp otherwise. With a 180 px minimum, a 100x50
    // picture scales to 180x90, then to 360x180. In a 300x200 unit the width clamp makes it
    // 300x150, placed at left 0 and top 25.
    int minWidth = mAvatarType == AVATAR_TYPE_BIG ? DisplayUtil.dip2px(SDKApplication.getInstance(), 200.0F) : DisplayUtil.dip2px(SDKApplication.getInstance(), 60.0F);
    if (picWidth < minWidth) {
      if (picWidth < minWidth) {
        picHeight = minWidth * picHeight / picWidth;
        picWidth = minWidth;
      }
      if (picHeight < minWidth) {
        picWidth = minWidth * picWidth / picHeight;
        picHeight = minWidth;
      }
    }
    if (picWidth > mWidth) {
      picHeight = mWidth * picHeight / picWidth;
      picWidth = mWidth;
    }
    if (picHeight > mHeight) {
      picWidth = mHeight * picWidth / picHeight;
      picHeight = mHeight;
    }
    int left = (mWidth - picWidth) / 2;
    int right = left + picWidth;
    int top = (mHeight - picHeight) / 2;
    int bottom = top + picHeight;
    long dataHandle = 0;
    // A fresh bitmap replaces any earlier picture in the avatar slot. The handle is cached only
    // when addPic succeeds, so a failed add decodes again next time.
    if (mPiAvatar == null) {
      videoMgr.removePic(mRenderInfo, PIC_AVATAR);
      dataHandle = videoMgr.addPic(mRenderInfo, PIC_AVATAR, avatar, 255, 0, left, top, right, bottom);
      if (dataHandle != 0) {
        mPiAvatar = new SDKPicInfo(dataHandle, avatar.getWidth(), avatar.getHeight());
      }
      // Recycled right after addPic in every case, so only the stored dimensions may be used
      // later.
      avatar.recycle();
      LogUtil.info(TAG, "showAvatar, mUserId=%d, bounds=[%d,%d,%d,%d], dataHandle=%d",
              mUserId,
              left, top, right, bottom,
              dataHandle);
    } else {
      videoMgr.movePic2(mRenderInfo, PIC_AVATAR, left, top, right, bottom);
    }

    // Set on both paths; removeAvatar clears it only when removal succeeds.
    mHasAvatar = true;
  }

  /**
   * 清除用户头像
   * modify: 将头像从摄像头中移除
   */
  private void removeAvatar() {
    if (mIsDestroyed) {
      return;
    }
    if (videoMgr == null) {
      LogUtil.error(TAG, "removeAvatar: videoMgr is null");
      return;
    }
    LogUtil.info(TAG, "removeAvatar, mUserId=%d", mUserId);
    // When the manager reports nothing removed, mPiAvatar and mHasAvatar keep their values.
    if (videoMgr.removePic(mRenderInfo, PIC_AVATAR)) {
      mPiAvatar = null;
      mHasAvatar = false;
    }
  }

  /**
   * 创建文本的Bitmap
   * modify: 创建绘制文字区域Bitmap
   * */
  private Bitmap createTextBmp(String text, int width, int maxWidth) {
    // width is a left offset kept free before the text. The name is shortened to fit maxWidth
    // minus that offset and 6dp of padding, and the bitmap width is text plus padding plus offset,
    // capped at maxWidth.
    Bitmap textBmp = null;
    TextPaint textPaint = s_textPaint;
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float textWidth = 0;
    int padding = DisplayUtil.dip2px(SDKApplication.getInstance(), 6.0F);
    text = ellipseName(text, textPaint, maxWidth - width - padding);
    textWidth = textPaint.measureText(text);
    int textRight = ((int) textWidth + padding) + width;
    int textHeight = s_textHeight;

    if (textRight > maxWidth) {
      textRight = maxWidth;
    }

    // Catching Throwable also covers out-of-memory and invalid sizes, such as a zero width; the
    // caller then gets null.
    try {
      textBmp = Bitmap.createBitmap(textRight, textHeight, Bitmap.Config.ARGB_8888);
    } catch (Throwable e) {
      LogUtil.error(TAG, e, null);

      return null;
    }

    Canvas canvas = new Canvas(textBmp);
    RectF bgRect = new RectF(0, 0, textRight, textHeight);
    Paint bgPaint = new Paint();
    bgPaint.setColor(Color.BLACK);
    canvas.drawRect(bgRect, bgPaint);
    // The baseline centres the font box: with height 25, top -15 and bottom 4, y = 12 - (9.5 - 15)
    // = 17.5, and x = width + padding / 2.
    canvas.drawText(text, width + padding / 2, canvas.getHeight() / 2 - ((fontMetrics.bottom - fontMetrics.top) / 2 + fontMetrics.top), textPaint);

    return textBmp;
  }

  /**
   * 删除用户姓名
   */
  private void removeUserName() {
    // Only logs and checks the flag and the manager; it changes no state.
    LogUtil.info(TAG, "removeUserName, mUserId=%d", mUserId);
    if (mIsDestroyed) {
      return;
    }

    if (videoMgr == null) {
      LogUtil.error(TAG, "removeUserName: videoMgr is null");
      return;
    }
  }

  /**
   * 修改过长字符，后面加...
   */
  private String ellipseName(String name, TextPaint paint, int maxWidth) {
    String ellipseString = "...";
    int ellipseLength = ellipseString.length();

    String returnString = name;
    int returnStringLength = returnString.length();
    float textWidth = paint.measureText(returnString);
    // Each pass cuts ellipsis length plus one characters and appends "...". The first pass drops
    // four real characters, and later passes one: "abcdefgh" becomes "abcd...", then "abc...". The
    // loop stops once the text fits or is three characters or fewer.
    while (textWidth > maxWidth) {
      if (returnStringLength <= ellipseLength) {
        break;
      }

      returnString = returnString.substring(0, returnStringLength - ellipseLength - 1);
      returnString += ellipseString;
      textWidth = paint.measureText(returnString);
      returnStringLength = returnString.length();
    }

    return returnString;
  }

  /**
   * 用户视频状态回调
   */
  public void onUserVideoStatus() {
    if (videoMgr == null) {
      LogUtil.error(TAG, "onUserVideoStatus: videoMgr is null");
      return;
    }
    // Only the stored type is refreshed, with no display change; onIdle later reads it.
    if (mUserId != 0) {
      mVideoType = videoMgr.getVideoTypeByID(mUserId);
    }
  }

  public void updateAvatar() {
    // Dropping the cache forces showAvatar to decode again, but only when an avatar is currently
    // shown.
    mPiAvatar = null;
    ZoomVideoSDKUserImpl user = getUser(mUserId);
    if (user != null) {
      mAvatarSmall = null;
      mAvatarBig = null;
    }

    if (mHasAvatar) {
      showAvatar();
    }
  }

  /**
   * This one-argument form makes no change; layout updates go through the three-argument
   * updateUnitInfo.
   */
  @Override
  public void updateUnitInfo(RendererUnitInfo unitInfo) {

  }
}
