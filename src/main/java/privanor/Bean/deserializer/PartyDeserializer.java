/*
 * A Gson deserializer for Party that keeps only parties whose partyType.ident is in IDENTS and
 * returns null for all others. getIdent reads that ident step by step, returning null at any
 * missing or non-object level, and PartyStudentDeserializer shares it. A party that is kept is
 * parsed by a fresh Gson. Adapters registered on the calling Gson therefore do not apply to its
 * fields, and this deserializer is not entered again for it.
 */
package privanor.Bean.deserializer;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import privanor.Bean.party.Party;

/**
 * 解析活动：只保留列表能显示的活动类型，其余返回null（调用处丢弃null）
 */
public class PartyDeserializer implements JsonDeserializer<Party> {

    /**
     * 列表能显示的活动类型（TaskHolder按这些ident取图标和颜色）
     */
    static final List<String> IDENTS = Arrays.asList("read", "fenji", "langdu", "dub", "dushu", "peiyin", "zuowenshangxi");

    /**
     * 活动json中partyType.ident，没有时为null
     */
    static String getIdent(JsonElement party) {
        if (party == null || !party.isJsonObject()) {
            return null;
        }
        JsonElement partyType = ((JsonObject) party).get("partyType");
        if (partyType == null || !partyType.isJsonObject()) {
            return null;
        }
        JsonElement ident = ((JsonObject) partyType).get("ident");
        // An ident that is itself a JSON object makes getAsString throw; a JSON null gives null.
        return ident == null || ident.isJsonNull() ? null : ident.getAsString();
    }

    @Override
    public Party deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A missing ident is null, and IDENTS holds no null, so such a party is dropped too.
        if (!IDENTS.contains(getIdent(json))) {
            return null;
        }
        return new Gson().fromJson(json, Party.class);
    }
}
