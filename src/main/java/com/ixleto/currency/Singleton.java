package com.ixleto.currency;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 将数据暂时存储起来的单例
 */
public class Singleton {
    
    private static Singleton instance;
    
    private Singleton() {
    }

    private boolean parsing;
    
    private List<Integer> list;
    private Map<String,Map<String, Double>> map;
    


    
    private TaskCallbacks callbacks;
    
    /**
     * Lazy creation without synchronisation. Every call replaces the stored callbacks, and passing
     * null detaches the current receiver while a task keeps running.
     */
    public static Singleton getInstance(TaskCallbacks callback) {
        if (instance == null) {
            instance = new Singleton();
        }
        
        //如果回调不为空说明活动正在执行
        instance.callbacks = callback;
        
        return instance;
    }
    
    public void setList(List<Integer> list){
        this.list = list;
    }
    
    public List<Integer> getList(){
        return list;
    }
    
    public void setMap(Map<String,Map<String, Double>> map){
        this.map = map;
    }
    
    public Map<String,Map<String, Double>> getMap(){
        return map;
    }
    

    
    public boolean isParsing(){
        return parsing;
    }
    
    interface TaskCallbacks{
        void onProgressUpdate(String ...values);
        void onPostExecute(Map<String, Map<String, Double>> map);
    }
    
    /**
     * Parses on a background thread. The date is published only when parsing succeeds, but the map
     * is returned either way.
     */
    protected class ParseTask extends AsyncTask<String,String,Map<String, Map<String, Double>>>{
    
        @Override
        protected Map<String, Map<String, Double>> doInBackground(String... strings) {
            ChartParser parser = new ChartParser();

            if (parser.startParser(strings[0])){
                publishProgress(parser.getDate());
            }
            
            return parser.getMap();
        }
    
        @Override
        protected void onProgressUpdate(String... values) {

            if (callbacks !=null){
                callbacks.onProgressUpdate(values);
            }
    
        }
    
        @Override
        protected void onPostExecute(Map<String, Map<String, Double>> results) {
            // Cleared on the main thread before the callback, so the receiver sees isParsing() as
            // false.
            parsing = false;

            if (callbacks!=null) {
                callbacks.onPostExecute(results);
            }
        }
    }
    
    /**
     * parsing is set after execute. onPostExecute runs later on the main thread, so when this is
     * called from the main thread the true value is never seen after the task finishes.
     */
    protected void startParseTask(String currency){
        ParseTask parseTask = new ParseTask();
        parseTask.execute(currency);
        parsing = true;
    }
    
    
}
