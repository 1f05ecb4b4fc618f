// Stand-in for the Fast Android Networking library: the priorities this app names. The stand-in
// runs every request at once, whatever its priority.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM
}
