package privanor.Bean.party;

/**
 * 活动海报
 */
public class Poster {
}
