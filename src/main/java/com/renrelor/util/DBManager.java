package com.renrelor.util;

import android.content.Context;

import com.renrelor.BaseApplication;
import com.renrelor.bean.FlowData;
import com.renrelor.dao.DaoMaster;
import com.renrelor.dao.DaoSession;
import com.renrelor.dao.FlowDataDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Singleton over a greenDAO session that stores one FlowData row of 2G/3G/4G traffic per day and
 * client id. init(Context) must run before any query, because it is what sets flowDataDao.
 */
public class DBManager {
    // 记录mqtt的统计流量值
    private HashMap<String,Long> sumMap = new HashMap<>();
    public static String G2MONTH = "monthlyg2";
    public static String G3MONTH = "monthlyg3";
    public static String G4MONTH = "monthlyg4";
    public static String G2DAILY = "dailyg2";
    public static String G3DAILY = "dailyg3";
    public static String G4DAILY = "dailyg4";
    public static DBManager dbManager;
    private DaoSession daoSession;

    public static DBManager getInstance() {
        if (dbManager == null) {
            synchronized (DBManager.class) {
                if (dbManager == null) {
                    dbManager = new DBManager();
                }
            }

        }
        return dbManager;
    }

    public void init(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored
        // traffic is lost.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "notes-db", null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        flowDataDao = getDaoSession().getFlowDataDao();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 插入单条数据
     * @param userData
     */
    private void insertFlowData(FlowData userData) {
        DBManager.getInstance().getDaoSession().getFlowDataDao().insert(userData);
    }

    public void clearDBData(){
        DBManager.getInstance().getDaoSession().getFlowDataDao().deleteAll();
    }

    private FlowDataDao flowDataDao;

    // 删除当前客户端的所有数据
    private void clearDBDataById(){
        getInstance().getDaoSession().getFlowDataDao().deleteInTx(getAllFlowDatas());
    }

    /* 通过日期更新流量值 */
    private void updateFlowDate(String date,long G2Value,long G3Value,long G4Value) {
        // Adds the given values to the existing row instead of replacing them, so callers pass
        // increments. A NullPointerException follows if no row exists for this date and client, so
        // asynDBData checks first.
        FlowData flowData = getLastFlowData(date);
        flowData.setG2Value(flowData.getG2Value()+G2Value);
        flowData.setG3Value(flowData.getG3Value()+G3Value);
        flowData.setG4Value(flowData.getG4Value()+G4Value);
        flowDataDao.update(flowData);
    }

    public List<FlowData> getAllFlowDatas(){
        return flowDataDao.queryBuilder().where(FlowDataDao.Properties.ClientId.eq(BaseApplication.getClient_ID())).list();
    }

    public FlowData getFlowDataByDate(String date){
        // Not filtered by client id. unique() throws if more than one row has this date.
        return flowDataDao.queryBuilder().where(FlowDataDao.Properties.Date.eq(date)).unique();
    }

    /* 获取指定日期的流量值 */
    private FlowData getLastFlowData(String date){
        return flowDataDao.queryBuilder().where(FlowDataDao.Properties.Date.eq(date)).where(FlowDataDao.Properties.ClientId.eq(BaseApplication.getClient_ID())).unique();
    }

    /**
     * 获取数据库当前最后一条数据
     * @return
     */
    private FlowData getTheLastFlowData(){
        long count = flowDataDao.count();
        // Picks the row whose id equals the total row count. That is the newest row only while ids
        // run from 1 to n without gaps.
        return flowDataDao.queryBuilder().where(FlowDataDao.Properties.Id.eq(count)).where(FlowDataDao.Properties.ClientId.eq(BaseApplication.getClient_ID())).unique();
    }

    private void initMap(){
        sumMap.clear();
        sumMap.put(G2MONTH,0l);
        sumMap.put(G3MONTH,0l);
        sumMap.put(G4MONTH,0l);
        sumMap.put(G2DAILY,0l);
        sumMap.put(G3DAILY,0l);
        sumMap.put(G4DAILY,0l);
    }

    /**
     * Example: a first call today with 100, 0, 50 inserts a row, and a later call the same day
     * with 20, 0, 0 turns it into 120, 0, 50. On the first call in a new month this client's rows
     * are deleted and a fresh row starts, so monthly sums restart at zero.
     */
    public void asynDBData(String clientId,long G2value,long G3Value,long G4Value){
        String currentDate = DateUtil.dateToDateString(new Date(), "yyyy-MM-dd");
        // The count covers all clients, so this branch runs only while the table is completely
        // empty.
        if(flowDataDao.count() == 0){
            insertFlowData(new FlowData(null,clientId,currentDate,G2value,G3Value,G4Value));
        }else {
            // 查找当天的记录
            FlowData lastData = getLastFlowData(currentDate);
            if(lastData != null){
                updateFlowDate(currentDate,G2value,G3Value,G4Value);
            }else { // 当天没有记录，取数据库最后一条数据判断
                lastData = getTheLastFlowData();
                if(DateUtil.isSameMonth(DateUtil.getDate(lastData.getDate(),"yyyy-MM-dd"),DateUtil.getDate(currentDate,"yyyy-MM-dd"))){ // 如果不是新月份，则记录当天接口值
                    if(!DateUtil.isSameDay(DateUtil.getDate(lastData.getDate(),"yyyy-MM-dd"),DateUtil.getDate(currentDate,"yyyy-MM-dd"))) { // 且不是新的一天
                        insertFlowData(new FlowData(null, clientId, currentDate, G2value, G3Value, G4Value));
                    }
                }else { // 如果是新月份则清空数据库，从零记录
                    clearDBDataById();
                    insertFlowData(new FlowData(null, clientId, currentDate, G2value, G3Value, G4Value));
                }
            }
        }
    }

    /**
     * 返回2g、3g、4g的总流量
     * @return
     */
    public HashMap<String ,Long> getSumFlowValue(){

        try {
            String currentDate = DateUtil.dateToDateString(new Date(), "yyyy-MM-dd");
            List<FlowData> allFlowData = getAllFlowDatas();
            FlowData lastFlowData = getLastFlowData(currentDate);

            // Resets all six sums on every call. The daily values stay 0 when today has no row.
            initMap();
            // 查询数据库中总计的2g、3g、4g
            for (FlowData flowData : allFlowData) {
                sumMap.put(G2MONTH, sumMap.get(G2MONTH) + flowData.getG2Value()); // 总值
                sumMap.put(G3MONTH, sumMap.get(G3MONTH) + flowData.getG3Value()); // 总值
                sumMap.put(G4MONTH, sumMap.get(G4MONTH) + flowData.getG4Value()); // 总值
            }

            if(lastFlowData != null){
                sumMap.put(G2DAILY,lastFlowData.getG2Value()); // 日值
                sumMap.put(G3DAILY,lastFlowData.getG3Value()); // 日值
                sumMap.put(G4DAILY,lastFlowData.getG4Value()); // 日值
            }
        }catch (Exception e){
            // On any exception, returns whatever partial sums had been accumulated.
            return sumMap;
        }
        return sumMap;
    }

}
