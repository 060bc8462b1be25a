// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but the call site in app.session2.UrlLoaderTask uses one class for both of an older OutlierDetectionLoadBalancerConfig's SuccessRateEjection and FailurePercentageEjection, with boxed Integer fields (a the stdev factor or threshold, b the enforcement percentage, c the minimum hosts, d the request volume); the served grpc-util has two classes with int fields.
package s;

public class a_2 {
    public Integer a;
    public Integer b;
    public Integer c;
    public Integer d;
}
