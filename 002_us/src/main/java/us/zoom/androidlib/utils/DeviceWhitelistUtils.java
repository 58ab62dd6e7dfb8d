/*
 * Decides whether the running Android device is on a fixed allow list, reading the Build
 * constants. The static tables are filled once when the class loads and are only read afterwards.
 * The public check joins manufacturer and device codename with one space and lowercases the
 * result. It accepts the device if that key is in deviceSet, or if isDtenOn or isDtenGo matches on
 * brand and model. The private helpers do similar lookups against the other tables, keyed by
 * manufacturer alone, manufacturer plus device, or manufacturer plus model.
 */
package us.zoom.androidlib.utils;


import us.zoom.video_sdk.StringUtil;
import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;

public final class DeviceWhitelistUtils {

  private static final String TAG = "ZmDeviceWhitelistUtils";

  /**
   * Every map stores only true, so the lookup helpers treat a missing key and a stored entry as
   * the only two outcomes. Keys must be lowercase because every lookup key is lowercased before
   * the get.
   */
  private static HashMap<String, Boolean> manufacturerWhitelist = new HashMap<>();
  private static HashMap<String, Boolean> deviceWhitelist = new HashMap<>();
  private static HashMap<String, Boolean> modelWhitelist = new HashMap<>();
  private static HashMap<String, Boolean> brandWhitelist = new HashMap<>();
  private static HashMap<String, Boolean> modelNameWhitelist = new HashMap<>();
  /**
   * Lowercase "manufacturer device" keys; isWhitelisted tests membership with an exact string
   * match.
   */
  private static HashSet<String> deviceSet = new HashSet<>();
  private static HashMap<String, Boolean> oemWhitelist = new HashMap<>();

  static {
    manufacturerWhitelist.put("google", true);
    manufacturerWhitelist.put("oneplus", true);

    deviceWhitelist.put("samsung j6primelte", true);

    deviceWhitelist.put("samsung j4primelte", true);

    deviceWhitelist.put("samsung a10", true);

    // Mixed-case literals are lowercased here so they can equal the lowercased lookup keys; stored
    // as written they could never match.
    modelWhitelist.put("RealWear inc. T1100G".toLowerCase(), true);

    brandWhitelist.put("google", true);
    brandWhitelist.put("huawei", true);
    brandWhitelist.put("oneplus", true);

    modelNameWhitelist.put("vivo vivo NEX A".toLowerCase(), true);
    modelNameWhitelist.put("OnePlus GM1910".toLowerCase(), true);

    deviceSet.add("samsung a50");

    deviceSet.add("samsung a10");

    deviceSet.add("samsung beyond1q");

    deviceSet.add("samsung beyond2q");

    deviceSet.add("samsung greatlte");
    deviceSet.add("samsung scv37");

    deviceSet.add("samsung greatqlteue");
    deviceSet.add("samsung greatqlte");
    deviceSet.add("samsung greatlteks");
    deviceSet.add("samsung greatqltecmcc");
    deviceSet.add("samsung greatqltecs");
    deviceSet.add("samsung greatqltechn");
    deviceSet.add("samsung sc-01k");

    deviceSet.add("samsung gts3lltechn");
    deviceSet.add("samsung gts3llte");
    deviceSet.add("samsung gts3lltekx");
    deviceSet.add("samsung gts3lwifichn");
    deviceSet.add("samsung gts3lltevzw");
    deviceSet.add("samsung gts3lwifi");
    deviceSet.add("samsung gts3llteusc");

    deviceSet.add("samsung on7xreflte");
    deviceSet.add("samsung on7xreflteins");

    deviceSet.add("samsung j7topltetmo");
    deviceSet.add("samsung j7topltemtr");

    deviceSet.add("samsung jadelte");

    deviceSet.add("samsung j7velte");

    deviceSet.add("samsung j7maxlte");
    deviceSet.add("samsung j7popelteatt");
    deviceSet.add("samsung j7popelteaio");
    deviceSet.add("samsung j7popqltetfnvzw");
    deviceSet.add("samsung j7xelte");
    deviceSet.add("samsung on7xelte");

    deviceSet.add("samsung dreamlteks");
    deviceSet.add("samsung dreamqltecmcc");
    deviceSet.add("samsung dreamqltechn");
    deviceSet.add("samsung sc-02j");
    deviceSet.add("samsung dreamqltecan");
    deviceSet.add("samsung dreamqltesq");
    deviceSet.add("samsung dreamqlteue");
    deviceSet.add("samsung dreamlte");
    deviceSet.add("samsung scv36");

    deviceSet.add("huawei hwtas");
    deviceSet.add("huawei hwlya");
    deviceSet.add("huawei hwhma");
    deviceSet.add("huawei hwevr");
    deviceSet.add("huawei hwbla");
    deviceSet.add("huawei hwmar");
    deviceSet.add("huawei hwvog");
    deviceSet.add("huawei hw-02l");
    deviceSet.add("huawei hwele");

    deviceSet.add("redmi phoenix");
    deviceSet.add("redmi picasso");
    deviceSet.add("redmi lmi");

    deviceSet.add("xiaomi phoenix");
    deviceSet.add("xiaomi whyred");
    deviceSet.add("xiaomi dipper");
    deviceSet.add("xiaomi platina");
    deviceSet.add("xiaomi sirius");
    deviceSet.add("xiaomi ursa");

    deviceSet.add("oppo cph1909");

    deviceSet.add("vivo pd1806b");
    deviceSet.add("vivo pd1805");
    deviceSet.add("vivo pd1806");

    deviceSet.add("oneplus oneplus6tsingle");
    deviceSet.add("oneplus oneplus6t");
    deviceSet.add("oneplus oneplus6");

    deviceSet.add("google sunfish");
    deviceSet.add("google coral");
    deviceSet.add("google flame");
    deviceSet.add("google blueline");
    deviceSet.add("google crosshatch");
    deviceSet.add("google sargo");
    deviceSet.add("google bonito");
    deviceSet.add("google walleye");
    deviceSet.add("google taimen");
    deviceSet.add("google sailfish");
    deviceSet.add("google marlin");
    deviceSet.add("poly proline_exec_pilot");

    oemWhitelist.put("google", true);
    oemWhitelist.put("oneplus", true);
    oemWhitelist.put("oppo", true);
    oemWhitelist.put("redmi", true);
    oemWhitelist.put("samsung", true);
    oemWhitelist.put("vivo", true);
    oemWhitelist.put("xiaomi", true);
    oemWhitelist.put("huawei", true);
  }

  private static String empty() {
    return "";
  }

  private static boolean isManufacturerWhitelisted() {
    // StringUtil.nonNull runs before trim so a null Build field cannot fail here. Trimming and
    // lowercasing turns " Maker " into "maker" before the lookup.
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
    Boolean ret = manufacturerWhitelist.get(manufacturer);
    // A null result means the manufacturer is not in the table, which is reported as false.
    if(ret != null) {
      return ret.booleanValue();
    }
    return false;
  }

  private static boolean isDeviceWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
    String device = StringUtil.nonNull(Build.DEVICE).trim();
    // The outer trim removes the joining space when one part is empty. For example, manufacturer
    // "Maker" with an empty device gives "maker", not "maker ".
    String key = (manufacturer + " " + device).trim().toLowerCase();
    Boolean ret = deviceWhitelist.get(key);
    if(ret != null) {
      return ret.booleanValue();
    }
    return false;
  }

  private static boolean isModelWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
    String model = StringUtil.nonNull(Build.MODEL).trim();
    // Uses MODEL instead of DEVICE. For example, manufacturer "Maker" and model "X1" give the key
    // "maker x1".
    String key = (manufacturer + " " + model).trim().toLowerCase();
    Boolean ret = modelWhitelist.get(key);
    if(ret != null) {
      return ret.booleanValue();
    }
    return false;
  }

  private static boolean isBrandWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
    Boolean ret = brandWhitelist.get(manufacturer);
    if(ret != null) {
      return ret.booleanValue();
    }
    return false;
  }

  private static boolean isModelNameWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
    String model = StringUtil.nonNull(Build.MODEL).trim();
    String key = (manufacturer + " " + model).trim().toLowerCase();
    // Builds the key the same way as isModelWhitelisted but checks it against modelNameWhitelist.
    Boolean ret = modelNameWhitelist.get(key);
    if(ret != null) {
      return ret.booleanValue();
    }
    return false;
  }

  private static boolean isOemWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
    Boolean ret = oemWhitelist.get(manufacturer);
    if(ret != null) {
       return ret.booleanValue();
    }
    return false;
  }

  /**
   * Of the tables, only deviceSet is consulted here; the manufacturer, brand, model and OEM maps
   * play no part in this result.
   */
  public static boolean isWhitelisted() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
    String device = StringUtil.nonNull(Build.DEVICE).trim();
    String key = (manufacturer + " " + device).trim().toLowerCase();

    // The key must equal a deviceSet entry exactly. For example, manufacturer "Maker" with device
    // "dev1" becomes "maker dev1", and "dev1x" would not match.
    if(deviceSet.contains(key) || isDtenOn() || isDtenGo()) {
      return true;
    }
    return false;
  }

  private static boolean isDten() {
    // Combines the same two brand and model checks that isWhitelisted makes inline.
    return (isDtenOn() || isDtenGo());
  }

  private static boolean isDtenOn() {
    String model = StringUtil.nonNull(Build.MODEL);
    String brand = StringUtil.nonNull(Build.BRAND);
    // The comparison ignores case but does not trim. A model of "on" matches, while " ON " with
    // surrounding spaces does not.
    if("ON".equalsIgnoreCase(model) && "DTEN".equalsIgnoreCase(brand)) {
      return true;
    }
    return false;
  }

  private static boolean isDtenGo() {
    String model = StringUtil.nonNull(Build.MODEL);
    String brand = StringUtil.nonNull(Build.BRAND);
    // Same rules as isDtenOn, with the model expected to be GO.
    if("GO".equalsIgnoreCase(model) && "DTEN".equalsIgnoreCase(brand)) {
      return true;
    }
    return false;
  }

  private static boolean isSamsung() {
    String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
    // Unlike the table helpers, this compares the trimmed manufacturer directly with a
    // case-insensitive equals and does no map lookup.
    if(manufacturer.equalsIgnoreCase("samsung")) {
      return true;
    }
    return false;
  }

}
