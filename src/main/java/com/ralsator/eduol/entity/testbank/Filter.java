/*
 * A chapter's question filter, kept as five per-type maps from question id to type id, plus a size
 * value, a subcourse id and the chapter's progress. getSecrenmap merges the five maps into one
 * ordered map on each call. The per-type maps stay the source, so set them before asking for the
 * merged view.
 */
package com.ralsator.eduol.entity.testbank;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 章节的试题筛选：各题型的 试题 id -> 题型 id
 */
public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<Integer, Integer> tidanMap;
    private Map<Integer, Integer> tiduoMap;
    private Map<Integer, Integer> tipanMap;
    private Map<Integer, Integer> tibuMap;
    private Map<Integer, Integer> tijianeMap;
    private int quesIdTypessize;
    private Integer subid;
    private Inforproblem inforprobm;

    /**
     * 全部题型：单选、多选、判断、不定项、简答依次合并
     */
    public Map<Integer, Integer> getSecrenmap() {
        // LinkedHashMap keeps insertion order, so ids come out grouped by type in the listed
        // order. Within each group they follow the source map's own iteration order.
        Map<Integer, Integer> secrenmap = new LinkedHashMap<>();
        // A null map is skipped, so a filter with no maps set yields an empty map instead of
        // throwing. If one id sits in two maps, the later value wins but the key keeps its first
        // position. For example, id 7 in both the single and judge maps stays in the single group
        // with the judge map's type.
        for (Map<Integer, Integer> map : Arrays.asList(tidanMap, tiduoMap, tipanMap, tibuMap, tijianeMap)) {
            if (map != null) {
                secrenmap.putAll(map);
            }
        }
        // A new map on each call, so writing to it leaves the per-type maps unchanged.
        return secrenmap;
    }

    public Map<Integer, Integer> getTidanMap() {
        return tidanMap;
    }

    /**
     * Each map setter stores the given map itself, not a copy. Later changes to that map therefore
     * show up here and in getSecrenmap.
     */
    public void setTidanMap(Map<Integer, Integer> tidanMap) {
        this.tidanMap = tidanMap;
    }

    public Map<Integer, Integer> getTiduoMap() {
        return tiduoMap;
    }

    public void setTiduoMap(Map<Integer, Integer> tiduoMap) {
        this.tiduoMap = tiduoMap;
    }

    public Map<Integer, Integer> getTipanMap() {
        return tipanMap;
    }

    public void setTipanMap(Map<Integer, Integer> tipanMap) {
        this.tipanMap = tipanMap;
    }

    public Map<Integer, Integer> getTibuMap() {
        return tibuMap;
    }

    public void setTibuMap(Map<Integer, Integer> tibuMap) {
        this.tibuMap = tibuMap;
    }

    public Map<Integer, Integer> getTijianeMap() {
        return tijianeMap;
    }

    public void setTijianeMap(Map<Integer, Integer> tijianeMap) {
        this.tijianeMap = tijianeMap;
    }

    public int getQuesIdTypessize() {
        return quesIdTypessize;
    }

    public void setQuesIdTypessize(int quesIdTypessize) {
        this.quesIdTypessize = quesIdTypessize;
    }

    public Integer getSubid() {
        return subid;
    }

    public void setSubid(Integer subid) {
        this.subid = subid;
    }

    public Inforproblem getInforprobm() {
        return inforprobm;
    }

    public void setInforprobm(Inforproblem inforprobm) {
        this.inforprobm = inforprobm;
    }
}
