package privanor.Bean.party;

import java.io.Serializable;

/**
 * 活动的一天
 */
public class PartyDay implements Serializable {
}
