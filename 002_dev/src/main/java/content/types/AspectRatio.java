package content.types;

/** TvContract poster aspect ratios 0..5. */
public enum AspectRatio {
    AR16_9, AR3_2, AR4_3, AR1_1, AR2_3, AR1000_1441
}
