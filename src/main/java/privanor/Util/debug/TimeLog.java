/*
 * Prints the milliseconds between consecutive log calls, labelled previous id to current id; the
 * first call only records.
 */
package privanor.Util.debug;

public class TimeLog {
    private int id;
    private long start;
    public void log(int id){
        long current = System.currentTimeMillis();
        if(start > 0){
            System.out.println(this.id + "-->" + id +" cost:" + (current - start));
        }
        start = current;
        this.id = id;
    }
}
