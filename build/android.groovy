// Android glue for a plain Maven build. Runs in gmavenplus-plugin:execute (phase generate-sources,
// which resolves test-scope dependencies first). Steps:
//  1. every resolved dependency of type "aar" is unpacked once to target/aar/<g>-<a>-<v>/
//  2. the Maven artifact is pointed at its classes.jar with a "jar" handler, and libs/*.jar inside the
//     AAR are added as extra artifacts -> javac, kotlinc and surefire all see them, no other config
//  3. AAR res/ is rewritten where aapt1 (Debian's aapt) rejects what aapt2 accepts
//  4. build/aapt.sh compiles app res + AAR res into target/app-res.apk, the UI library's R.java + R.txt
//     and Robolectric's com/android/tools/test_config.properties; the ids of the committed R classes are pinned
//  5. R.java for every library package from its R.txt, with the ids aapt assigned in the app
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def outRoot = new File(project.build.directory, 'aar')
outRoot.mkdirs()

// ---------- 3. aapt2 -> aapt1 rewrites (done once, when the AAR is unpacked) ----------
//  res/*-vNN/ with NN > 29                -> dropped (Debian's framework-res.apk is API 29: no
//                                            android:lStar, @android:color/system_*, ...)
//  <macro name="m">v</macro> + @macro/m   -> value inlined, macro removed
//  <id name="x"/>                         -> <item type="id" name="x"/>
//  <dimen name="x">30%</dimen>            -> <item name="x" type="dimen">30%</item>
//  <attr format=".." name="android:x"/>   -> <attr name="android:x"/>   (aapt1: "already defined")
//  <attr name="android:lStar"/> in styleables -> removed (library R.java gets it back in step 5)
//  ="@id/x" outside values/               -> ="@+id/x" (aapt1 wants ids declared before use)
def SANITIZE_VERSION = '5'
def MAX_API = 29
def NEW_ANDROID_ATTRS = ['lStar']

def sanitize = { File res ->
    res.listFiles().each { d ->
        def m = (d.name =~ /-v(\d+)(-|$)/)
        if (m.find() && (m.group(1) as int) > MAX_API) d.deleteDir()
    }
    def xmls = []
    res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]
    xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    def resolveMacros = { String v ->
        int n = 0
        while (v.contains('@macro/') && n++ < 10) v = v.replaceAll(/@macro\/([\w.]+)/) { whole, k -> macros[k] ?: whole }
        v
    }
    xmls.each { f ->
        def t = f.text, o = t
        if (macros) t = resolveMacros(t.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, ''))
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<dimen name="([^"]+)">([-0-9.]+%p?)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/, '<attr name="$1"/>')
            NEW_ANDROID_ATTRS.each { a -> t = t.replaceAll(/\s*<attr name="android:${a}"\s*\/>/, '') }
        } else {
            t = t.replaceAll(/="@id\//, '="@+id/')
        }
        if (t != o) f.text = t
    }
}

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name}")
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
    }
}

// ---------- 1 + 2. unpack, re-point artifacts ----------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'

def resDirs = [], rtxts = [], extra = []
def all = new ArrayList(project.artifacts)
all.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(outRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (a.file.name.endsWith('.aar') &&
            (!stamp.exists() || stamp.lastModified() < a.file.lastModified() || stamp.text != SANITIZE_VERSION)) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        if (new File(dir, 'res').isDirectory()) sanitize(new File(dir, 'res'))
        stamp.text = SANITIZE_VERSION
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {   // resource-only AAR
        classes = new File(dir, 'empty-classes.jar')
        if (!classes.exists()) new ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { j ->
        def la = new DefaultArtifact(a.groupId, "${a.artifactId}-libs-${j.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        la.file = j
        extra << la
    }
    def res = new File(dir, 'res'), rtxt = new File(dir, 'R.txt')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) resDirs << res.path
    if (a.scope != 'test' && rtxt.exists() && rtxt.length() > 0) {
        rtxts << rtxt
    }
}
if (extra) project.setResolvedArtifacts(new LinkedHashSet(all + extra))
new File(outRoot, 'resdirs.txt').text = resDirs.join('\n') + '\n'
log.info("android.groovy: ${all.count { it.type == 'aar' }} AARs on the class path (+${extra.size()} libs/*.jar), ${resDirs.size()} res dirs")

// ---------- 4. aapt ----------
def runAapt = {
    def pb = new ProcessBuilder('bash', new File(project.basedir, 'build/aapt.sh').path).inheritIO()
    if (pb.start().waitFor() != 0) throw new org.apache.maven.plugin.MojoExecutionException('build/aapt.sh failed')
}
// 4b. Pass 1 learns which resources exist (and their real names: R.java turns "Theme.App" into Theme_App),
// pass 2 pins every committed id with <public> in an extra, highest-priority res dir (aapt.sh adds target/pinned-res).
def pinned = new File(project.build.directory, 'pinned-res')
pinned.deleteDir()
runAapt()
// Committed R classes (app, its libraries, and two AndroidX packages whose R the project keeps) hold ids an
// earlier Gradle build assigned. aapt1 puts attr at type 0x01 and has no res/navigation: those committed
// ids keep their entry numbers at attr 0x01 and at xml (the navigation graph is res/xml/main_navigation.xml).
def committedRs = ['cn/garberio/screencast', 'cn/garberio/app/foundation', 'com/calravex/clingupnp',
                   'androidx/cardview', 'androidx/navigation/common'].collect { new File(project.basedir, "src/main/java/${it}/R.java") }
def committedPkgs = committedRs.collect { it.parentFile.path.substring(new File(project.basedir, 'src/main/java').path.length() + 1).replace('/', '.') }
def want = [:]          // "type/java_name" -> id
committedRs.each { r ->
    def type = null
    r.eachLine { l ->
        def c = (l =~ /static final class (\w+)/)
        if (c.find()) { type = c.group(1); return }
        def f = (l =~ /static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/)
        if (f.find() && type && type != 'styleable') {
            def k = "${type == 'navigation' ? 'xml' : type}/${f.group(1)}".toString(), v = Long.decode(f.group(2)) as int
            if (want.containsKey(k) && want[k] != v) throw new org.apache.maven.plugin.MojoExecutionException("committed R classes disagree on ${k}")
            want[k] = v
        }
    }
}
def real = [:]          // "type/java_name" -> real name, from the pass-1 APK
def dump = new ProcessBuilder('aapt', 'dump', 'resources', new File(project.build.directory, 'app-res.apk').path)
        .redirectErrorStream(true).start()
dump.inputStream.eachLine { l ->
    def m = (l =~ /spec resource 0x\w+ [\w.]+:(\w+)\/(\S+?):/)
    if (m.find()) real["${m.group(1)}/${m.group(2).replaceAll(/[.:-]/, '_')}".toString()] = m.group(2)
}
dump.waitFor()
def unknown = want.keySet().findAll { !real[it] }
if (unknown) throw new org.apache.maven.plugin.MojoExecutionException("committed R classes name resources that don't exist: ${unknown}")
new File(pinned, 'values').mkdirs()
new File(pinned, 'values/public.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
    want.collect { k, v ->
        def (t, n) = k.split('/')
        (t == 'id' ? "    <item type=\"id\" name=\"${real[k]}\"/>\n" : '') +
            "    <public type=\"${t}\" name=\"${real[k]}\" id=\"${String.format('0x%08x', v)}\"/>\n"
    }.join('') + '</resources>\n'
runAapt()
def appIds = [:]        // "type/java_name" -> id aapt assigned (target/R.txt)
new File(project.build.directory, 'R.txt').eachLine { l ->
    def m = (l =~ /^int (\w+) (\w+) (0x[0-9a-f]+)$/)
    if (m.find()) appIds["${m.group(1)}/${m.group(2)}".toString()] = Long.decode(m.group(3)) as int
}
def bad = want.findAll { k, v -> appIds[k] != v }
if (bad) throw new org.apache.maven.plugin.MojoExecutionException("aapt did not keep committed ids: ${bad}")
log.info("android.groovy: ${want.size()} ids from the committed R classes pinned in the resource APK")

// ---------- 5. R classes for the library packages, from each AAR's R.txt (what AGP does) ----------
// aapt --extra-packages would copy the whole app R (2.5 MB of source) into every one of ~35 packages;
// instead each library gets only the symbols its R.txt lists, with the ids aapt assigned (target/R.txt).
// Styleable arrays are rebuilt from their attrs, sorted by id like aapt does; android attrs are
// looked up in android-all (so android:lStar, unknown to API 29's framework-res, gets its real id).
def androidAllJar = all.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }.file
def androidAttrs = new URLClassLoader([androidAllJar.toURI().toURL()] as URL[], (ClassLoader) null).withCloseable { cl ->
    Class.forName('android.R$attr', false, cl).fields.collectEntries { [it.name, it.getInt(null)] }
}
def gen = new File(project.build.directory, 'generated-sources/r')
int missing = 0
def linesByPkg = [:].withDefault { [] as LinkedHashSet }   // two AARs may share a package: union
rtxts.each { rtxt ->
    def m0 = (new File(rtxt.parentFile, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
    if (m0.find() && !(m0.group(1) in committedPkgs)) linesByPkg[m0.group(1)].addAll(rtxt.readLines())
}
linesByPkg.each { pkg, lines ->
    def types = new TreeMap<String, List<String>>()
    def styleables = [] as TreeSet, children = []
    lines.each { l ->
        def p = l.split(' ', 4)
        if (p.length < 3) return
        if (p[0] == 'int[]') styleables << p[2]
        else if (p[1] == 'styleable') children << p[2]
        else {
            def id = appIds["${p[1]}/${p[2]}"]
            if (id == null) { missing++; id = 0 }
            types.computeIfAbsent(p[1]) { [] } << "        public static final int ${p[2]} = ${String.format('0x%08x', id)};".toString()
        }
    }
    def byStyleable = [:].withDefault { [] }
    children.each { c ->
        def s = styleables.findAll { c.startsWith(it + '_') }.max { it.length() }
        if (s) byStyleable[s] << c.substring(s.length() + 1)
    }
    def sl = []
    styleables.each { s ->
        def attrs = byStyleable[s].collect { a ->
            def id = a.startsWith('android_') ? androidAttrs[a.substring(8)] : appIds["attr/${a}"]
            if (id == null) { missing++; id = 0 }
            [a, id as int]
        }.sort { x, y -> Long.compareUnsigned(x[1] as long & 0xffffffffL, y[1] as long & 0xffffffffL) }
        sl << "        public static final int[] ${s} = { ${attrs.collect { String.format('0x%08x', it[1]) }.join(', ')} };".toString()
        attrs.eachWithIndex { a, i -> sl << "        public static final int ${s}_${a[0]} = ${i};".toString() }
    }
    if (sl) types['styleable'] = sl
    def out = new File(gen, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = "package ${pkg};\n\n/** Generated from the AAR's R.txt with the app's resource ids. */\n" +
        "public final class R {\n    private R() {}\n" +
        types.collect { t, ls -> "    public static final class ${t} {\n        private ${t}() {}\n${ls.join('\n')}\n    }\n" }.join('') + "}\n"
}
log.info("android.groovy: wrote R.java for ${linesByPkg.size()} library packages (${missing} symbols had no id)")
