// Stand-in for the host platform: a form plug-in, holding the view and the model that the host hands in.
package kd.bos.form.plugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;

public class AbstractFormPlugin {
    private FormView view;
    private IDataModel model;
    private final List<String> clickListeners = new ArrayList<>();

    public void initialize(FormView view, IDataModel model) {
        this.view = view;
        this.model = model;
    }

    public FormView getView() {
        return view;
    }

    public IDataModel getModel() {
        return model;
    }

    public void addClickListeners(String... keys) {
        clickListeners.addAll(java.util.Arrays.asList(keys));
    }

    /**
     * The keys whose clicks reach {@link #click}.
     */
    public List<String> getClickListeners() {
        return clickListeners;
    }

    public void registerListener(EventObject e) {
    }

    public void click(EventObject evt) {
    }

    public void propertyChanged(PropertyChangedArgs e) {
    }
}
