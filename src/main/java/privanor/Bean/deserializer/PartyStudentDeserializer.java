/*
 * A Gson deserializer that picks the concrete PartyStudent class from the type ident of the nested
 * party, reusing PartyDeserializer's ident reading and its list of kept types.
 */
package privanor.Bean.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import privanor.Bean.party.PartyStudent;
import privanor.Bean.party.ReadpartyStudent;

/**
 * 按活动类型把学生活动解析成对应的子类：读书会为ReadpartyStudent，其他能显示的类型为PartyStudent，
 * 不支持的类型返回null（调用处丢弃null）
 */
public class PartyStudentDeserializer implements JsonDeserializer<PartyStudent> {

    @Override
    public PartyStudent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Non-object input, such as a JSON null or an array, gives null, the same as an
        // unsupported type.
        if (!json.isJsonObject()) {
            return null;
        }
        String ident = PartyDeserializer.getIdent(json.getAsJsonObject().get("party"));
        // "read" is checked first. It is also in IDENTS, so otherwise it would parse as a plain
        // PartyStudent.
        if ("read".equals(ident)) {
            // A fresh Gson builds the subclass, so this deserializer is not called again while it
            // does.
            return new Gson().fromJson(json, ReadpartyStudent.class);
        } else if (PartyDeserializer.IDENTS.contains(ident)) {
            return new Gson().fromJson(json, PartyStudent.class);
        }
        return null;
    }
}
