/*
 * Outcome codes that SamplingThread returns from saving or writing a snapshot.
 */
package sampler.sampling;

public enum SaveResult {

    Success,

    NoData,

    NotWritable,

    IoError
}
