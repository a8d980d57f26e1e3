package privanor.Bean.party;

/**
 * 活动排行的一项
 */
public class PartyRankBean {
}
