package com.renrelor.util;

public class Constants {

    public enum NetState { WEB, UDP }

    public static final String MISTIMING = "mistiming";  //miss 间隔

    // 网络类型
    public static final String[] netType = new String[]{"g2", "g3", "g4", "wifi"};

    public static final String UID = "uid";
    public static final String CLIENT_ID = "client_id";
    public static final String NETSTATE = "NETSTATE";
    // 加密私钥，由四段组成
    public static final String[] PRIVATEKEY = new String[]{"<key-part-1>", "<key-part-2>", "<key-part-3>", "<key-part-4>"};
    public static final String[] jobType = {"udp", "web","netcmd"};
    // urlparam值
    public static final String[] urlkey = {"username","pd","cc","mm","oo","mac","channel","vender","uuid"};

    /**
     * Android system property names: OS release version, build user and first DNS server.
     */
    public static final String DEVICSYSTEMNO = "ro.build.version.release";
    public static final String DEVICENAME = "ro.build.user";
    public static final String DEVICEDNS = "net.dns1";
    public static final String CHANNEL = "m-mobi";
    /**
     * These four keys are not final, so they can be reassigned at runtime.
     */
    public static String ISWAKEUPPOWER = "isWakeUpPower";
    public static String APKADDRESS = "apkaddress";
    public static String UUID = "uuid";
    public static String FLOW = "flow";

    /**
     * Endpoints ending in "?" take their query string appended directly. taskUpdate has no "?".
     */
    public static final String loginUrl = "http://api.example:8080/mobile_uid_register.php?";
    public static final String taskUpdate = "http://api.example:8080/workdone_mobileapp.php";//任务更新
    public static final String IntegralSearch = "http://api.example:8080/get_mobile_total_score.php?"; //积分查询
    public static final String apkUpdate = "http://api.example:8080/get_android_update.php?";
    public static final String flowSyn = "http://api.example:8080/mobile_flow_sync.php?";


    public static final String ZIPTEMP = "ziptemp";
    public static final String TWOG = "g2";
    public static final String THIRDG = "g3";
    public static final String FOURG = "g4";
    public static final String WIFI = "wifi";
    public static final String CAPTUREDIR = "renrelor/image";

    public static final String APKTEMP = "apkfolder";

    /**
     * SUBPACKNAME and SUBAPPLICATION hold the same package name.
     */
    public static final String SUBPACKNAME = "com.example.lsr.myapplication";
    public static final String SUBAPK = "subApk.apk";
    /**
     * -1 marks a timestamp that was never set.
     */
    public static final Long UNSET_TIMESTAMP = -1L;
    public static final String SUBAPKTEMP = "subapkfolder";
    public static final String TASKDIR = "taskContent";
    public static final String SUBAPPLICATION = "com.example.lsr.myapplication";
    public static final String WEBJOB = "webjob";
    public static final String TCPDUMPCOMMAND = "tcpdump";
    public static final String TEMPFILE = "mmtrixtemp";
    public static final String BUSYBOXNAME = "busybox";
    public static final String TCPDUMPFILENAME = "tcpdump";
    public static final String TCPDUMPDIR = "renrelor";

    public static final String MQTTSELFCHECK = "mqttslfcheck";
    public static final String ACCOUNT = "account";
    public static final String PASSWORD = "password";
    public static final String ISFIRST = "isfirst";

    //积分
    public static final String INTEGRAL = "integral";

    public static final String isResetDataBase = "isResetDataBase";
    public static final String REA = "rea";


}
