/*
 * Drives HRHisModelImportStartPlugin on a FormView and MapDataModel stub holding the upload panel
 * and four step buttons. The tests check which steps and panels the plugin shows for each
 * operation type, the notice it raises when starting without an update strategy, and how the
 * chosen strategy is written into the extparam JSON. click requires the key to be among the
 * plugin's click listeners, so registerListener has to run before any click.
 */
package kd.hr.hies.formplugin.hismodel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.EventObject;

import kd.bos.entity.datamodel.MapDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.FieldProp;
import kd.bos.form.FormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HRHisModelImportStartPluginTest {
    /**
     * JUnit makes a new test instance for each test, so plugin, view and model start fresh every
     * time.
     */
    private final HRHisModelImportStartPlugin plugin = new HRHisModelImportStartPlugin();
    private final FormView view = new FormView();
    private final MapDataModel model = new MapDataModel();

    @BeforeEach
    void openForm() {
        view.addControl(new AttachmentPanel("fileupload"));
        Arrays.asList("btnreupload", "btnupstep", "btndownstep", "btnstart").forEach(key -> view.addControl(new Button(key)));
        plugin.initialize(view, model);
        plugin.registerListener(new EventObject(plugin));
    }

    private void click(String key) {
        assertTrue(plugin.getClickListeners().contains(key));
        plugin.click(new EventObject(view.getControl(key)));
    }

    /**
     * Reads the next-step button, the start button and the strategy panel in that order; null
     * means the plugin never set that one.
     */
    private String visible() {
        return view.getVisible().get("btndownstep") + "," + view.getVisible().get("btnstart") + "," + view.getVisible().get("flexupdatetype");
    }

    @Test
    void stepsAndStrategyFollowTheOperationType() {
        model.setValue("optype", "update");
        view.getControl("fileupload").upload();
        // After an update upload the next step is shown and start is hidden; the strategy panel is
        // not touched yet.
        assertEquals("true,false,null", visible());
        click("btndownstep");
        assertEquals("true,false,true", visible());
        click("btnstart");
        // Starting an update without a strategy raises this one notification.
        assertEquals(Arrays.asList("请选择更新策略"), view.getNotifications());

        model.setValue("optype", "new");
        view.<Control>getControl("btnreupload").upload();
        assertEquals("false,true,true", visible());
        click("btndownstep");
        // For "new" the strategy panel is hidden and the update type defaults to "0", which also
        // goes into extparam.
        assertEquals("false,true,false", visible());
        assertEquals("0", model.getValue("updatetype"));
        assertEquals("{\"updatetype\":\"0\"}", model.getValue("extparam"));
        click("btnstart");
        // The count stays at 1, so starting a "new" import adds no notice.
        assertEquals(1, view.getNotifications().size());
    }

    @Test
    void updateAndNewGoesThroughTheStrategyStepAndTheStrategyJoinsTheOtherExtParams() {
        model.setValue("optype", "updateandnew");
        click("btnupstep");
        assertEquals("true,false,null", visible());
        model.setValue("extparam", "{\"importmode\":\"fast\"}");
        model.setValue("updatetype", "1");
        plugin.propertyChanged(new PropertyChangedArgs(new FieldProp("updatetype", null)));
        // The strategy is merged into the existing JSON, and the importmode key is kept.
        assertEquals("{\"importmode\":\"fast\",\"updatetype\":\"1\"}", model.getValue("extparam"));
        plugin.propertyChanged(new PropertyChangedArgs(new FieldProp("optype", null)));
        // Changing optype leaves extparam exactly as it was.
        assertEquals("{\"importmode\":\"fast\",\"updatetype\":\"1\"}", model.getValue("extparam"));
    }
}
