package model;

/** The media metadata the Cast receiver holds for the loaded media. */
public class Metadata {
}
