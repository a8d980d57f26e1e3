package privanor.Bean.party;

import java.io.Serializable;

/**
 * 活动类型，ident: read fenji langdu dub dushu peiyin zuowenshangxi
 */
public class PartyType implements Serializable {

    private String ident;

    public String getIdent() {
        return ident;
    }
}
