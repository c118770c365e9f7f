package cn.evledex.richpush;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders apps carrying the module by module version, newest first.
 */
class SdkVersionComparator implements Comparator<Map.Entry<String, Integer>> {

    SdkVersionComparator(EnterService service) {
    }

    @Override
    public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
        return b.getValue().compareTo(a.getValue());
    }
}
