/*
 * Parses a condition list and a relation from JSON and checks an event's properties against it.
 * The constructor calls parseJson, which fills the shared fields, and isMatched later reads them.
 * Each condition's field is shortened to its last dot-separated part and looked up under the
 * event's "properties" object. PropertyExpression.isMatchProperty decides each condition, and the
 * AND/OR relation combines the results.
 */
package com.sensorsdata.sf.core.entity;

import com.sensorsdata.sf.core.utils.PropertyExpression;
import com.sensorsdata.sf.core.utils.SFLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Filter {
    /**
     * Holds "AND" as given in the JSON (in any letter case); every other value, including a
     * missing key that optString turns into "", becomes "OR".
     */
    public String relation;
    /**
     * Stays null when the JSON is null or has no "conditions" array, and isMatched then accepts
     * every event.
     */
    public List<Condition> conditionsList;

    public Filter(JSONObject jsonObject) {
        if (jsonObject != null){
            parseJson(jsonObject);
        }
    }

    /**
     * Each condition keeps field, function and params exactly as given; params is never null,
     * because a missing "params" array leaves it empty.
     */
    private void parseJson(JSONObject jsonObject) {
        this.relation = jsonObject.optString("relation");
        if (!this.relation.equalsIgnoreCase("AND")){
            this.relation = "OR";
        }
        JSONArray conditionsArray  = jsonObject.optJSONArray("conditions");
        if (conditionsArray != null) {
            conditionsList = new ArrayList<>();
            for (int index = 0; index < conditionsArray.length(); index++) {
                Condition condition = new Condition();
                // Each element is expected to be a JSON object.
                JSONObject conditionJson = (JSONObject) conditionsArray.opt(index);
                condition.field = conditionJson.optString("field");
                condition.function = conditionJson.optString("function");
                JSONArray paramsArray = conditionJson.optJSONArray("params");
                condition.params = new ArrayList<>();
                if (paramsArray != null){
                    for (int i = 0; i < paramsArray.length(); i++){
                        condition.params.add(paramsArray.opt(i));
                    }
                }
                conditionsList.add(condition);
            }
        }
    }

    /**
     * 判断事件是否满足过滤条件
     * @param eventJson 每次触发的事件 json
     * @return true 表示满足，false 为不满足
     * */
    public boolean isMatched(JSONObject eventJson) throws JSONException {
        //没有过滤条件，直接返回 true
        if (conditionsList == null || conditionsList.isEmpty()){
            return true;
        }

        //如果有过滤条件，则需要考虑 AND/OR 关系走过滤逻辑
        int conditionSize  = conditionsList.size();
        // Despite its name, this only counts satisfied conditions under AND; under OR the first
        // satisfied condition returns at once.
        int orSatisfyCount = 0;
        for (int index = 0; index < conditionSize; index++) {
            Condition condition = conditionsList.get(index);
            // Keeps the text after the last dot, e.g. "event.$city" gives "$city". With no dot,
            // lastIndexOf gives -1, so the whole field is kept.
            String fomattedField = condition.field.substring(condition.field.lastIndexOf(".") + 1, condition.field.length());
            Object property;
            // Duration is read from "$event_duration" and falls back to "event_duration" when that
            // key is absent.
            if (fomattedField.equals("$event_duration")) {
                // getJSONObject throws JSONException when the event has no "properties" object,
                // and isMatched passes that on to its caller.
                property = eventJson.getJSONObject("properties").opt("$event_duration");
                if (property == null) {
                    property = eventJson.getJSONObject("properties").opt("event_duration");
                }
            } else {
                property = eventJson.getJSONObject("properties").opt(fomattedField);
            }
            boolean satisfy = PropertyExpression.isMatchProperty(condition.function, property, condition.params);
            SFLog.d("Filter", "match check for event field:" + fomattedField + (satisfy ? " satisfy" : " not satisfy"));
            if (satisfy) {
                if ("OR".equalsIgnoreCase(this.relation)) {
                    return true;
                } else {
                    orSatisfyCount++;
                }
            }
        }
        // Reached under OR only when no condition matched, which gives false. Under AND, 3 of 3
        // satisfied gives true and 2 of 3 gives false.
        return "AND".equalsIgnoreCase(this.relation) && orSatisfyCount == conditionSize;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "relation='" + relation + '\'' +
                ", conditionsList=" + conditionsList +
                '}';
    }
}
