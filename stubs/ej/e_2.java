// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but under this one shrunk name app.session2.UrlLoaderTask uses a channel logger (g, with an int level where io.grpc.ChannelLogger takes an enum), a subchannel picker and the listeners a picker and state are handed to (e, h, i); the call sites don't show which gRPC class each is. The logger writes to java.util.logging; the listener hooks have nothing registered behind them in the app, so they keep what they were last handed.
package ej;

public class e_2 {
    public Object lastPicker;
    public Object lastState;

    public void g(int level, String message, Object... args) {
        java.util.logging.Logger.getLogger("grpc").log(level >= 2 ? java.util.logging.Level.INFO : java.util.logging.Level.FINE, java.text.MessageFormat.format(message, args));
    }

    public void h(i1_2 state, io.grpc.Status status) {
        lastState = state;
    }

    public void e(e_2 picker, i1_2 state) {
        lastPicker = picker;
        lastState = state;
    }

    public void i(e_2 picker) {
        lastPicker = picker;
    }
}
