// Stand-in for Mojito (net.mikaelzero.mojito): factory of the viewer's zoomable image views (no state).
package net.mikaelzero.mojito.view.sketch

class SketchImageLoadFactory
