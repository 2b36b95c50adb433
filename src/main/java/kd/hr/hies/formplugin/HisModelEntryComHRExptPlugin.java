/*
 * Adds an entry-row id column to entry exports and delegates reference base-data queries to the
 * shared entry service. beforeCreateHeaderColumn looks up the entry boid property and puts its
 * caption, with a help comment, in place of the first header column. beforeWriteData then writes
 * that id into every row, so the header hook must run first. isVersionF7 carries the
 * version-dimension flag from beforeQueryRefBd to afterQueryRefBd.
 */
package kd.hr.hies.formplugin;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.KeyValue;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hr.hies.formplugin.hismodel.common.HisModelEntryComHRService;
import kd.hrmp.hies.entry.business.ExportEntryDataHelper;
import kd.hrmp.hies.entry.common.dto.FieldHeaderWriterFormat;
import kd.hrmp.hies.entry.common.plugin.expt.AfterQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeCreateHeaderColumnEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeQueryRefBdEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.BeforeWriteDataEventArgs;
import kd.hrmp.hies.entry.common.plugin.expt.HREntryExportPlugin;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.poi.ss.usermodel.CellStyle;

public class HisModelEntryComHRExptPlugin extends HRDataBaseList implements HREntryExportPlugin, HisModelEntryComHRService {

    /**
     * 当前选中的字段是否支持版本维度
     */
    private boolean isVersionF7 = false;

    /**
     * 主要实现导入excel中模板中单据体ID字段的导出功能
     */
    private Map.Entry<String, IDataEntityProperty> entryBoidInfo;

    public void beforeCreateHeaderColumn(BeforeCreateHeaderColumnEventArgs args) {
        /*
        转换模板表头信息
        args.getFieldCaptions() 表头的 key value 关系
         */
        List<KeyValue> fieldCaptions = args.getFieldCaptions();
        if (CollectionUtils.isEmpty(fieldCaptions)) {
            return;
        }

        // 获取单据体ID字段的属性
        this.entryBoidInfo = ExportEntryDataHelper.getEntryBoidEntityProperty(args.getEntityId(), args.getEntryKey());
        // The property is null when the entry has no boid field, and then beforeWriteData also
        // adds nothing.
        if (entryBoidInfo != null) {
            FieldHeaderWriterFormat idFormat = new FieldHeaderWriterFormat();
            // The help text says the field identifies entry rows when only entries are imported:
            // fill it to update a row, or leave it blank to add one.
            idFormat.setComment(ResManager.loadKDString("1.仅导入单据体时，此字段是匹配单据体数据的唯一标识；\n" +
                            "2.若需要更新单据体数据，则需要填写此字段；若需要新增单据体数据，则不需要填写此字段；\n" +
                            "3.获取此字段值方式：选中单据体数据并导出后，可导出此字段值。",
                    "HisModelEntryComHRExptPlugin_1",
                    "hrmp-hies-ext",
                    new Object[]{}));
            KeyValue entryBoidKeyValue = new KeyValue(entryBoidInfo.getKey(), entryBoidInfo.getValue().getDisplayName().getLocaleValue(), new Object[]{idFormat}, 0);
            // 用单据体ID列替换首列表头
            fieldCaptions.set(0, entryBoidKeyValue);

        }
    }

    public void beforeWriteData(BeforeWriteDataEventArgs args) {
        if (this.entryBoidInfo != null) {
            String boidKey = this.entryBoidInfo.getKey();
            List<Map<String, Object>> rows = args.getRows();
            // 取首行首个单元格的样式
            Map.Entry<?, ?> next = ((Map<?, ?>) rows.get(0).get("cells")).entrySet().iterator().next();
            CellStyle style = (CellStyle) ((Map<?, ?>) next.getValue()).get("style");
            for (Map<String, Object> row : rows) {
                Map<String, Object> cells = (Map<String, Object>) row.get("cells");
                DynamicObject dyn = (DynamicObject) row.get("obj");
                Map<String, Object> cell = Maps.newHashMapWithExpectedSize(3);
                String val = dyn.getString(boidKey);
                // A stored "0" is written as an empty cell, so rows without an entry id export
                // blank rather than 0.
                cell.put("val", "0".equals(val) ? null : val);
                cell.put("style", style);
                // seq 0 matches index 0, where beforeCreateHeaderColumn placed the id caption.
                cell.put("seq", 0);
                cells.put(boidKey + "ext", cell);
            }

        }
    }

    public void beforeQueryRefBd(BeforeQueryRefBdEventArgs args) {
        // Export passes false to the shared service, and the returned flag must be set before
        // afterQueryRefBd reads it.
        this.isVersionF7 = beforeQueryRefBdCom(args, false);
    }

    public void afterQueryRefBd(AfterQueryRefBdEventArgs args) {
        afterQueryRefBdCom(args, this.isVersionF7);
    }
}
