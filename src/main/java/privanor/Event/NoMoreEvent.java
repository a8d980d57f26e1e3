/*
 * Empty marker event; BaseActivity answers it with a no-more-data toast.
 */
package privanor.Event;

public class NoMoreEvent {



     public NoMoreEvent(){
     }
}
