// Stand-in for Mojito (net.mikaelzero.mojito): the viewer configuration (the code keeps every default).
package net.mikaelzero.mojito.interfaces

interface IMojitoConfig
