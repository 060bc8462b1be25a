// gRPC is served (io.grpc:grpc-api/grpc-core, on the class path), but this is OutlierDetectionLoadBalancer's package-private OutlierEjectionAlgorithm interface (grpc-util).
package nj;

public class n_2 {
}
