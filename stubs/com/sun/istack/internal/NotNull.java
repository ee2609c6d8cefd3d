// Stands in for the annotation that JDK 8's runtime held and JDK 17 lacks: it only marks parameters.
package com.sun.istack.internal;

public @interface NotNull {
}
