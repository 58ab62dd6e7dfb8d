/*
 * Answers yes/no questions about the running Android device by matching its Build fields against
 * fixed tables that the static initializer fills once when the class loads. Most checks build a
 * lowercase key from the trimmed manufacturer plus either the device codename or the model name,
 * joined by one space, and look that key up in one table. A few compare the manufacturer alone, or
 * test brand and model against fixed values. No check caches its result, so each call reads Build
 * again. isCompatibilityDevice and isSamsungListed also consult DeviceSupport, and isAAudioBlocked
 * writes to LogUtil when it finds a match.
 */
package us.zoom.video_sdk;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds only static state and static methods; the tables are private, so callers can query them
 * but cannot change them.
 */
public class DeviceQuirks {

    /**
     * Lowercase manufacturer names read by isPriorityManufacturer; every value stored here is
     * true, so what counts is whether a key is present.
     */
    private static HashMap<String, Boolean> manufacturerFlags = new HashMap<>();
    /**
     * Keys of the form "manufacturer devicecodename" in lowercase, read by isPriorityDevice.
     */
    private static HashMap<String, Boolean> deviceFlags = new HashMap<>();
    /**
     * Keys of the form "manufacturer model" in lowercase, read by isModelFlagged.
     */
    private static HashMap<String, Boolean> modelFlags = new HashMap<>();
    /**
     * Manufacturer-only table for isVendorFlagged; it is kept apart from manufacturerFlags, so the
     * two checks can answer differently for the same manufacturer.
     */
    private static HashMap<String, Boolean> vendorFlags = new HashMap<>();
    /**
     * Keys of the form "manufacturer model" in lowercase, read by isManufacturerModelFlagged.
     */
    private static HashMap<String, Boolean> manufacturerModelFlags = new HashMap<>();
    /**
     * Manufacturer+device keys that make isCompatibilityDevice's table test true, unless the same
     * key is also in excludedDevices.
     */
    private static HashSet<String> flaggedDevices = new HashSet<>();
    /**
     * Manufacturer+device keys that cancel a flaggedDevices match in isCompatibilityDevice.
     */
    private static HashSet<String> excludedDevices = new HashSet<>();
    private static HashSet<String> specificDevices = new HashSet<>();
    /**
     * Lowercase manufacturer names read by isVendorInList.
     */
    private static HashSet<String> vendorNames = new HashSet<>();
    /**
     * Manufacturer+device keys that count only while DeviceSupport.isListCheckEnabled() is true.
     */
    private static HashSet<String> samsungListedDevices = new HashSet<>();
    /**
     * Manufacturer+device keys read by isLegacyDevice.
     */
    private static HashSet<String> legacyDevices = new HashSet<>();
    /**
     * Manufacturer+device keys read by isAAudioBlocked.
     */
    private static HashSet<String> aAudioBlockedDevices = new HashSet<>();

    static {
        manufacturerFlags.put("google", true);
        manufacturerFlags.put("oneplus", true);

        // Map keys are lowercased when they are inserted, because every lookup lowercases its key,
        // so a mixed-case literal here still matches.
        String nameStr = "samsung j6primelte";
        deviceFlags.put(nameStr.toLowerCase(), true);

        nameStr = "samsung j4primelte";
        deviceFlags.put(nameStr.toLowerCase(), true);

        nameStr = "samsung a10";
        deviceFlags.put(nameStr.toLowerCase(), true);


        // The model part holds inner spaces and a period; only the ends of MODEL are trimmed, so
        // the inner text must match exactly.
        nameStr = "RealWear inc. T1100G";
        modelFlags.put(nameStr.toLowerCase(), true);

        vendorFlags.put("google", true);
        vendorFlags.put("huawei", true);
        vendorFlags.put("oneplus", true);

        nameStr = "vivo vivo NEX A";
        manufacturerModelFlags.put(nameStr.toLowerCase(), true);

        nameStr = "OnePlus GM1910";
        manufacturerModelFlags.put(nameStr.toLowerCase(), true);

        // Set entries are added as written, without lowercasing, so each must already be lowercase
        // to match the lowercased lookup key; adding the same string twice leaves one entry.
        excludedDevices.add("samsung gts3lltechn");
        excludedDevices.add("samsung gts3llte");
        excludedDevices.add("samsung gts3lltekx");
        excludedDevices.add("samsung gts3lwifichn");
        excludedDevices.add("samsung gts3lltevzw");
        excludedDevices.add("samsung gts3lwifi");
        excludedDevices.add("samsung gts3llteusc");

        specificDevices.add("samsung a20s");

        samsungListedDevices.add("samsung scv44");
        samsungListedDevices.add("samsung winner");
        samsungListedDevices.add("samsung scv47");
        samsungListedDevices.add("samsung bloomq");
        samsungListedDevices.add("samsung scg04");
        samsungListedDevices.add("samsung bloomxq");
        samsungListedDevices.add("samsung f2q");
        samsungListedDevices.add("samsung sc-55b");
        samsungListedDevices.add("samsung scg11");
        samsungListedDevices.add("samsung q2q");
        samsungListedDevices.add("samsung b2q");
        samsungListedDevices.add("samsung sc-54b");
        samsungListedDevices.add("samsung scg12");
        samsungListedDevices.add("surface duo");

        legacyDevices.add("samsung sc-51b");
        legacyDevices.add("samsung sc-52b");
        legacyDevices.add("samsung scg09");
        legacyDevices.add("samsung scg10");
        legacyDevices.add("samsung o1q");
        legacyDevices.add("samsung o1s");
        legacyDevices.add("samsung p3q");
        legacyDevices.add("samsung p3s");
        legacyDevices.add("samsung r9q");
        legacyDevices.add("samsung r9s");
        legacyDevices.add("samsung t2q");
        legacyDevices.add("samsung t2s");
        legacyDevices.add("samsung sc-53a");
        legacyDevices.add("samsung scg06");
        legacyDevices.add("samsung c2q");
        legacyDevices.add("samsung c2s");
        legacyDevices.add("samsung c1q");
        legacyDevices.add("samsung c1s");
        legacyDevices.add("oneplus op7pronrspr");
        legacyDevices.add("oneplus oneplus7");
        legacyDevices.add("oneplus oneplus7pro");
        legacyDevices.add("OnePlus OnePlus7ProNR");
        legacyDevices.add("oneplus oneplus7protmo");
        legacyDevices.add("oneplus oneplus7t");
        legacyDevices.add("oneplus oneplus7tpro");
        legacyDevices.add("oneplus oneplus7tpronr");
        legacyDevices.add("oneplus oneplus7ttmo");
        legacyDevices.add("samsung a50");
        legacyDevices.add("samsung a50s");
        legacyDevices.add("samsung j7y17ltektt");
        legacyDevices.add("samsung j7y17lte");
        legacyDevices.add("samsung j7xltectc");
        legacyDevices.add("samsung j7xeltektt");
        legacyDevices.add("samsung j7topltetfntmo");
        legacyDevices.add("samsung j7xeltecmcc");
        legacyDevices.add("samsung j7toplteue");
        legacyDevices.add("samsung j7topltetfntmo");
        legacyDevices.add("samsung j7toplteskt");
        legacyDevices.add("samsung j7toplteatt");
        legacyDevices.add("samsung j7topelteusc");
        legacyDevices.add("samsung j7topeltetfnvzw");
        legacyDevices.add("samsung j7topeltespr");
        legacyDevices.add("samsung j7poplteusc");
        legacyDevices.add("samsung j7popltespr");
        legacyDevices.add("samsung j7popelteue");
        legacyDevices.add("samsung j7popeltetmo");
        legacyDevices.add("samsung j7popelteskt");
        legacyDevices.add("samsung j7popeltemtr");
        legacyDevices.add("samsung on7xreflte");
        legacyDevices.add("samsung on7xreflteins");
        legacyDevices.add("samsung j7topltetmo");
        legacyDevices.add("samsung j7topltemtr");
        legacyDevices.add("samsung jadelte");
        legacyDevices.add("samsung j7velte");
        legacyDevices.add("samsung j7maxlte");
        legacyDevices.add("samsung j7popelteatt");
        legacyDevices.add("samsung j7popelteaio");
        legacyDevices.add("samsung j7popqltetfnvzw");
        legacyDevices.add("samsung j7xelte");
        legacyDevices.add("samsung on7xelte");
        legacyDevices.add("samsung j75ltektt");
        legacyDevices.add("samsung j7e3g");
        legacyDevices.add("samsung j7elte");
        legacyDevices.add("samsung j7ltechn");
        legacyDevices.add("samsung j7ltespr");
        legacyDevices.add("samsung j7eltemtr");
        legacyDevices.add("samsung j7eltetmo");
        legacyDevices.add("samsung j7duolte");

        flaggedDevices.add("samsung a50");
        flaggedDevices.add("samsung a10");
        flaggedDevices.add("samsung beyond1q");
        flaggedDevices.add("samsung beyond2q");
        flaggedDevices.add("samsung greatlte");
        flaggedDevices.add("samsung scv37");
        flaggedDevices.add("samsung greatqlteue");
        flaggedDevices.add("samsung greatqlte");
        flaggedDevices.add("samsung greatlteks");
        flaggedDevices.add("samsung greatqltecmcc");
        flaggedDevices.add("samsung greatqltecs");
        flaggedDevices.add("samsung greatqltechn");
        flaggedDevices.add("samsung sc-01k");
        flaggedDevices.add("samsung on7xreflte");
        flaggedDevices.add("samsung on7xreflteins");
        flaggedDevices.add("samsung j7topltetmo");
        flaggedDevices.add("samsung j7topltemtr");
        flaggedDevices.add("samsung jadelte");
        flaggedDevices.add("samsung j7velte");
        flaggedDevices.add("samsung j7maxlte");
        flaggedDevices.add("samsung j7popelteatt");
        flaggedDevices.add("samsung j7popelteaio");
        flaggedDevices.add("samsung j7popqltetfnvzw");
        flaggedDevices.add("samsung j7xelte");
        flaggedDevices.add("samsung on7xelte");
        flaggedDevices.add("samsung dreamlteks");
        flaggedDevices.add("samsung dreamqltecmcc");
        flaggedDevices.add("samsung dreamqltechn");
        flaggedDevices.add("samsung sc-02j");
        flaggedDevices.add("samsung dreamqltecan");
        flaggedDevices.add("samsung dreamqltesq");
        flaggedDevices.add("samsung dreamqlteue");
        flaggedDevices.add("samsung dreamlte");
        flaggedDevices.add("samsung scv36");
        flaggedDevices.add("huawei hwtas");
        flaggedDevices.add("huawei hwlya");
        flaggedDevices.add("huawei hwhma");
        flaggedDevices.add("huawei hwevr");
        flaggedDevices.add("huawei hwbla");
        flaggedDevices.add("huawei hwmar");
        flaggedDevices.add("huawei hwvog");
        flaggedDevices.add("huawei hw-02l");
        flaggedDevices.add("huawei hwele");
        flaggedDevices.add("redmi phoenix");
        flaggedDevices.add("redmi picasso");
        flaggedDevices.add("redmi lmi");
        flaggedDevices.add("xiaomi phoenix");
        flaggedDevices.add("xiaomi whyred");
        flaggedDevices.add("xiaomi dipper");
        flaggedDevices.add("xiaomi platina");
        flaggedDevices.add("xiaomi sirius");
        flaggedDevices.add("xiaomi ursa");
        flaggedDevices.add("oppo cph1909");
        flaggedDevices.add("vivo pd1806b");
        flaggedDevices.add("vivo pd1805");
        flaggedDevices.add("vivo pd1806");
        flaggedDevices.add("oneplus oneplus6tsingle");
        flaggedDevices.add("oneplus oneplus6t");
        flaggedDevices.add("oneplus oneplus6");
        flaggedDevices.add("google sunfish");
        flaggedDevices.add("google coral");
        flaggedDevices.add("google flame");
        flaggedDevices.add("google blueline");
        flaggedDevices.add("google crosshatch");
        flaggedDevices.add("google sargo");
        flaggedDevices.add("google bonito");
        flaggedDevices.add("google walleye");
        flaggedDevices.add("google taimen");
        flaggedDevices.add("google sailfish");
        flaggedDevices.add("google marlin");
        flaggedDevices.add("poly proline_exec_pilot");

        vendorNames.add("oppo");
        vendorNames.add("oneplus");
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Trims and lowercases MANUFACTURER and looks it up directly. The null test is needed because
     * get returns null for an absent key, and unboxing null would throw.
     */
    public static boolean isPriorityManufacturer() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
        Boolean value = manufacturerFlags.get(vendorName);
        return value != null && value;
    }

    /**
     * Builds "manufacturer device": MANUFACTURER "Maker " and DEVICE "a10" trim to "Maker" and
     * "a10", join to "Maker a10" and lowercase to "maker a10". The second trim only matters when
     * DEVICE is empty, where "Maker " becomes "maker" and matches no two-part key.
     */
    public static boolean isPriorityDevice() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();

        Boolean value = deviceFlags.get(concatStr.toLowerCase());
        return value != null && value;
    }


    /**
     * Uses the same key shape as isPriorityDevice, but with MODEL instead of DEVICE, so it matches
     * the model name rather than the device codename.
     */
    public static boolean isModelFlagged() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String modelName = StringUtil.nonNull(android.os.Build.MODEL).trim();
        String concatStr = vendorName + " " + modelName;
        concatStr = concatStr.trim();

        Boolean value = modelFlags.get(concatStr.toLowerCase());
        return value != null && value;
    }

    /**
     * Same lookup as isPriorityManufacturer, against vendorFlags.
     */
    public static boolean isVendorFlagged() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
        Boolean value = vendorFlags.get(vendorName);
        return value != null && value;
    }

    /**
     * Same key as isModelFlagged, looked up in manufacturerModelFlags.
     */
    public static boolean isManufacturerModelFlagged() {
        String manufacturer = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String modelName = StringUtil.nonNull(android.os.Build.MODEL).trim();
        String concatStr = manufacturer + " " + modelName;
        concatStr = concatStr.trim();

        Boolean value = manufacturerModelFlags.get(concatStr.toLowerCase());
        return value != null && value;
    }

    /**
     * True when the manufacturer+device key is in flaggedDevices but not in excludedDevices, or
     * when DeviceSupport forces compatibility, or when isDtenOn or isDtenGo holds. Exclusion
     * vetoes only the table match, not the other three conditions. Evaluation short-circuits left
     * to right, so isForcedCompatibility runs only when the table test fails.
     */
    public static boolean isCompatibilityDevice() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();
        return (!excludedDevices.contains(concatStr.toLowerCase())
                && flaggedDevices.contains(concatStr.toLowerCase())) || DeviceSupport.isForcedCompatibility() || isDtenOn() || isDtenGo();
    }


    /**
     * Plain membership test of the manufacturer+device key; a set holds no values, so no null
     * check is needed.
     */
    public static boolean isSpecificDevice() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();
        return specificDevices.contains(concatStr.toLowerCase());
    }

    /**
     * Trims and lowercases MANUFACTURER, then tests membership in vendorNames.
     */
    public static boolean isVendorInList() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim().toLowerCase();
        return vendorNames.contains(vendorName);
    }

    /**
     * True when either of the two brand/model combinations below matches.
     */
    public static boolean isDtenDevice() {
       return isDtenOn() || isDtenGo();
    }
    /**
     * Compares MODEL and BRAND ignoring case but not surrounding spaces, since neither is trimmed;
     * this check uses BRAND rather than MANUFACTURER.
     */
    private static boolean isDtenOn() {
        return "ON".equalsIgnoreCase(StringUtil.nonNull(android.os.Build.MODEL)) && "DTEN".equalsIgnoreCase(StringUtil.nonNull(android.os.Build.BRAND)) ;
    }

    /**
     * Same test as isDtenOn, with a different model value.
     */
    private static boolean isDtenGo() {
        return "GO".equalsIgnoreCase(StringUtil.nonNull(android.os.Build.MODEL)) && "DTEN".equalsIgnoreCase(StringUtil.nonNull(android.os.Build.BRAND)) ;
    }

    /**
     * Compares the trimmed manufacturer with one fixed name, ignoring case, without using any
     * table.
     */
    public static boolean isSamsung() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        return vendorName.equalsIgnoreCase("samsung");
    }

    /**
     * Same shape as isSamsung, with a different fixed name.
     */
    public static boolean isAmazon() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        return vendorName.equalsIgnoreCase("Amazon");
    }

    /**
     * DeviceSupport.isListCheckEnabled() is tested first, so the set is consulted only while that
     * gate is on; with it off, every device gets false.
     */
    public static boolean isSamsungListed() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();
        return DeviceSupport.isListCheckEnabled() && samsungListedDevices.contains(concatStr.toLowerCase());
    }

    /**
     * Plain membership test of the lowercased manufacturer+device key in legacyDevices.
     */
    public static boolean isLegacyDevice() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();
        return legacyDevices.contains(concatStr.toLowerCase());
    }

    /**
     * Logs the lowercased key only on a match, so the log shows which device triggered the result;
     * a miss logs nothing.
     */
    public static boolean isAAudioBlocked() {
        String vendorName = StringUtil.nonNull(Build.MANUFACTURER).trim();
        String deviceName = StringUtil.nonNull(Build.DEVICE).trim();
        String concatStr = vendorName + " " + deviceName;
        concatStr = concatStr.trim();
        boolean result = aAudioBlockedDevices.contains(concatStr.toLowerCase());

        if (result) {
            LogUtil.log("use AAudio List", "current deviceName = " + concatStr.toLowerCase());
        }

        return result;
    }
}
