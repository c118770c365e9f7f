package cn.evledex.richpush;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * The type of the stored list of not yet reported clicks.
 */
class ListTypeToken extends TypeToken<List<Map<String, String>>> {

    ListTypeToken(ClickResultActivity activity) {
    }

    Type listType() {
        return getType();
    }
}
