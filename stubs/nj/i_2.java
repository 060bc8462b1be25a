// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but app.session2.UrlLoaderTask reads an older OutlierDetectionLoadBalancerConfig whose fields are boxed (Integer/Long, read with intValue()/longValue()); the served grpc-util (1.81.0 and later) has int/long fields, and its success-rate and failure-percentage settings are two classes where the call site has one (s.a_2).
package nj;

public class i_2 {
    public Long b;
    public Long c;
    public Integer d;
    public s.a_2 e;
    public s.a_2 f;
}
