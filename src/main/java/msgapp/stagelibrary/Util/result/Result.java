/*
 * Holds one parsed speech-evaluation score, filled by XmlResultParser.
 */
package msgapp.stagelibrary.Util.result;

/**
 * 语音评测结果：总分 0-5
 */
public class Result {
    public float total_score;
}
