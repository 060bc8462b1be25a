package app.ad;

/** Ad network options; settings is the JSON handed to the controller by "Options.set_options". */
public class AdOptions {
    public JsonObjectWrapper settings = new JsonObjectWrapper();
}
