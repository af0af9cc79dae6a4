package unnamed;

public class TimeUtils {

    /**
     * 将 时:分:秒 格式的时间转换成秒
     */
    public static long parseTimeToSeconds(String time) throws Exception{
 
        if(!time.contains(":")){
        	throw new Exception("The time param of this method is formal error!");
        }
        
        String[] splitTime = time.split(":");
        LogUtils.logError("TimeUtils", "split");
        // Values are not range-checked, so "0:90:00" gives 5400. Fractions of a second
        // ("00:00:30.000") are dropped.
        if(splitTime.length == 3){
        	return Long.parseLong(splitTime[0])*60*60 + Long.parseLong(splitTime[1])*60 +(long) Double.parseDouble(splitTime[2]);
        } else {
        	throw new Exception("The time param of this method is formal error!");
        }
    }
}
