package com.sun.istack.internal;

// Stands in for the annotation that JDK 8's runtime held and JDK 17 lacks: it only marks parameters.
public @interface NotNull {
}
