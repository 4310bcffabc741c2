/*
 * Decides whether an event passes a tree of permission filters parsed from JSON. Each node holds
 * its own conditions, checked the same way as in Filter, plus child filters built recursively from
 * a "filters" array. isMatched requires both the node's conditions and its children to pass under
 * the node's single AND/OR relation, and the two groups are joined by AND. Each child is judged by
 * its own isMatched, so a JSON error inside a child only makes that child fail.
 */
package com.sensorsdata.sf.core.entity;

import com.sensorsdata.sf.core.utils.PropertyExpression;
import com.sensorsdata.sf.core.utils.SFLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SFPermissionFilter {
    public String relation;
    public List<Condition> conditionsList;
    /**
     * Child nodes; null when the JSON has no "filters" array, and the filter group then counts as
     * matched.
     */
    public List<SFPermissionFilter> filtersList;

    public SFPermissionFilter(JSONObject jsonObject) {
        if (jsonObject != null){
            parseJson(jsonObject);
        }
    }

    /**
     * Takes the relation as a parameter but is always called with this node's own relation. An
     * empty list returns true, even under OR.
     */
    private boolean isMatchedConditions(JSONObject eventJson, String relation) throws JSONException {
        //没有过滤条件，直接返回 true
        if (conditionsList == null || conditionsList.isEmpty()){
            return true;
        }

        //如果有过滤条件，则需要考虑 AND/OR 关系走过滤逻辑
        int conditionSize  = conditionsList.size();
        int orSatisfyCount = 0;
        for (int index = 0; index < conditionSize; index++) {
            Condition condition = conditionsList.get(index);
            String fomattedField = condition.field.substring(condition.field.lastIndexOf(".") + 1, condition.field.length());
            Object property;
            if (fomattedField.equals("$event_duration")) {
                property = eventJson.getJSONObject("properties").opt("$event_duration");
                if (property == null) {
                    property = eventJson.getJSONObject("properties").opt("event_duration");
                }
            } else {
                property = eventJson.getJSONObject("properties").opt(fomattedField);
            }
            boolean satisfy = PropertyExpression.isMatchProperty(condition.function, property, condition.params);
            SFLog.d("EventPermission", "match check for event field:" + fomattedField + (satisfy ? " satisfy" : " not satisfy"));
            if (satisfy) {
                if ("OR".equalsIgnoreCase(relation)) {
                    return true;
                } else {
                    orSatisfyCount++;
                }
            }
        }
        return "AND".equalsIgnoreCase(relation) && orSatisfyCount == conditionSize;
    }

    /**
     * Applies the same relation to children that the node applies to its conditions. For example,
     * OR with children [false, true] returns true at the second child, and AND with [true, false]
     * returns false.
     */
    private boolean isMatchedFilters(JSONObject eventJson, String relation) throws JSONException {
        //没有子过滤器，直接返回 true
        if (filtersList == null || filtersList.isEmpty()){
            return true;
        }

        //如果有子过滤器，则需要考虑 AND/OR 关系走过滤逻辑
        int filterSize  = filtersList.size();
        int orSatisfyCount = 0;
        for (int index = 0; index < filtersList.size(); index++) {
            SFPermissionFilter sfPermissionFilter = filtersList.get(index);

            // The child's isMatched catches its own JSONException, so this call cannot throw.
            if (sfPermissionFilter.isMatched(eventJson)) {
                if ("OR".equalsIgnoreCase(relation)) {
                    return true;
                } else {
                    orSatisfyCount++;
                }
            }
        }
        return "AND".equalsIgnoreCase(relation) && orSatisfyCount == filterSize;
    }

    private void parseJson(JSONObject jsonObject) {
        this.relation = jsonObject.optString("relation");
        // Normalised here so that the equalsIgnoreCase checks in the match methods only see AND or
        // OR.
        if (!this.relation.equalsIgnoreCase("AND")){
            this.relation = "OR";
        }
        JSONArray conditionsArray  = jsonObject.optJSONArray("conditions");
        if (conditionsArray != null) {
            conditionsList = new ArrayList<>();
            for (int index = 0; index < conditionsArray.length(); index++) {
                Condition condition = new Condition();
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

        JSONArray filterArray  = jsonObject.optJSONArray("filters");
        if (filterArray != null) {
            filtersList = new ArrayList<>();
            for (int index = 0; index < filterArray.length(); index++) {
                try {
                    // getJSONObject throws for an element that is not an object; that element is
                    // skipped, so filtersList can be shorter than the array.
                    SFPermissionFilter item = new SFPermissionFilter(filterArray.getJSONObject(index));
                    filtersList.add(item);
                } catch (JSONException e) {
                    // ignore item
                }
            }
        }
    }

    /**
     * 判断事件是否满足过滤条件
     * @param eventJson 每次触发的事件 json
     * @return true 表示满足，false 为不满足
     * */
    public boolean isMatched(JSONObject eventJson) {
        try {
            // Conditions are checked first, and the child filters are only visited when they pass.
            if (isMatchedConditions(eventJson, relation) && isMatchedFilters(eventJson, relation)) {
                return true;
            }
        } catch (JSONException e) {
            // A missing "properties" object in the event ends up here, so the whole filter fails
            // instead of throwing.
            return false;
        }

        return false;
    }
}
