package privanor.Event;

import privanor.Bean.Classgrounp;
import privanor.Interface.IUIhandler;

/**
 * type 10: look up a class by its class code; type 4: join the class. The handler fills in the
 * class it found before it calls back.
 */
public class ClassEvent extends HandlerEvent {

    private Classgrounp classgrounp;

    public ClassEvent(int type, Classgrounp classgrounp, IUIhandler iuIhandler) {
        this.type = type;
        this.classgrounp = classgrounp;
        this.iuIhandler = iuIhandler;
    }

    public Classgrounp getClassgrounp() {
        return classgrounp;
    }

    public void setClassgrounp(Classgrounp classgrounp) {
        this.classgrounp = classgrounp;
    }
}
