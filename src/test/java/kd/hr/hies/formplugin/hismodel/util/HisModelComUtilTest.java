/*
 * Checks two history-model helpers. HisModelComUtil.getEffDate reads a business date from a JSON
 * row or a data model and falls back to today when it cannot get a date. The export plug-in's
 * beforeQueryRefBd rewrites version-table subqueries in an F7 query's filters. The second test
 * first calls HostExample.describeDemoModel to fill the shared store with the demo model.
 */
package kd.hr.hies.formplugin.hismodel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import hoststub.HostExample;
import kd.bos.entity.datamodel.MapDataModel;
import kd.bos.orm.query.QFilter;
import kd.hr.expt.common.plugin.BeforeQueryRefBdEventArgs;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.hr.hies.formplugin.HisModelComHRExptPlugin;

import org.junit.jupiter.api.Test;

class HisModelComUtilTest {

    @Test
    void effectiveDateFallsBackToToday() {
        Date today = HRDateTimeUtils.dateFormatDate(new Date());
        // A value with a time part yields only its date: "2021-05-01 08:30:00" gives 2021-05-01.
        assertEquals(HostExample.date("2021-05-01"), HisModelComUtil.getEffDate(new JSONObject().fluentPut("bsed", "2021-05-01 08:30:00"), "bsed"));
        assertEquals(today, HisModelComUtil.getEffDate(new JSONObject().fluentPut("bsed", "not a date"), "bsed"));
        assertEquals(today, HisModelComUtil.getEffDate(new JSONObject(), "bsed"));
        // A blank key gives today, even though the row holds a valid date under "bsed".
        assertEquals(today, HisModelComUtil.getEffDate(new JSONObject().fluentPut("bsed", "2021-05-01"), " "));
        MapDataModel model = new MapDataModel();
        model.setValue("bsed", HostExample.date("2021-05-01"));
        // On the data-model path a Date value comes back as it is.
        assertEquals(HostExample.date("2021-05-01"), HisModelComUtil.getEffDate(model, "bsed"));
        model.setValue("bsed", "2021-05-01");
        // A well-formed date string in the model still gives today, so this path does not parse
        // strings the way the JSON path does.
        assertEquals(today, HisModelComUtil.getEffDate(model, "bsed"));
    }

    @Test
    void versionF7PointsIdSubqueriesOnVersionTablesAtTheBusinessObject() {
        HostExample.describeDemoModel();
        BeforeQueryRefBdEventArgs args = HostExample.queryArgs(new BeforeQueryRefBdEventArgs(), "linef7", HostExample.LINE_BD);
        args.setFilters(new QFilter[]{QFilter.of("1=1")
                .and(new QFilter("id", "in", "select fdataid from t_demo_u where fmasterid = fid"))
                .and(new QFilter("id", "in", "select fdataid from t_demo_u"))
                .and(new QFilter("id", "in", "select fid from t_demo"))
                .and(new QFilter("id", "in", java.util.Arrays.asList(1L, 2L)))
                .and(new QFilter("id", "=", "select fdataid from t_demo_u"))});
        new HisModelComHRExptPlugin().beforeQueryRefBd(args);
        // Expected result: the correlated t_demo_u subquery has fid replaced by fboid. The
        // uncorrelated t_demo_u "in" changes its field from id to boid. The t_demo subquery, the
        // literal list and the "=" condition stay as they were, and datastatus in ('1', '2') is
        // appended last.
        assertEquals("1 = 1 AND id in 'select fdataid from t_demo_u where fmasterid = fboid'"
                + " AND boid in 'select fdataid from t_demo_u' AND id in 'select fid from t_demo' AND id in (1, 2)"
                + " AND id = 'select fdataid from t_demo_u' AND datastatus in ('1', '2')", args.getFilters()[0].toString());
    }
}
