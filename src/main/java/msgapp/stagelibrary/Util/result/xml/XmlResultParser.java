/*
 * Reads an evaluation XML string and returns the total_score of the first read_sentence found
 * inside rec_paper, wrapped in a Result. One pull-parser pass tracks whether the cursor is inside
 * rec_paper. read_sentence tags outside it are ignored, and the scan stops at the first one that
 * carries a score.
 */
package msgapp.stagelibrary.Util.result.xml;

import android.util.Xml;

import java.io.StringReader;

import msgapp.stagelibrary.Util.result.Result;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析语音评测的xml结果：rec_paper 下 read_sentence 的 total_score
 */
public class XmlResultParser {

    /**
     * Returns null for text that is not the evaluator's XML or has no scored sentence in rec_paper.
     */
    public Result parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // Set when rec_paper starts and cleared when it ends, so only sentences inside the
            // paper count.
            boolean inPaper = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("rec_paper".equals(parser.getName())) {
                        inPaper = true;
                    } else if (inPaper && "read_sentence".equals(parser.getName())) {
                        String score = parser.getAttributeValue(null, "total_score");
                        // A read_sentence without the attribute is skipped, and the scan moves on
                        // to the next one.
                        if (score != null) {
                            Result result = new Result();
                            result.total_score = Float.parseFloat(score);
                            return result;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "rec_paper".equals(parser.getName())) {
                    inPaper = false;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            // Malformed XML, a null string, or a non-numeric score such as "abc"
            // (NumberFormatException) all land here and fall through to null.
            e.printStackTrace();
        }
        return null;
    }
}
