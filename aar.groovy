// Maven puts no AAR on the classpath: for each one, unpack its classes.jar, hand it to the build
// as a plain jar, and write the R class of its package from R.txt for the tests.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def target = new File(project.build.directory, 'aar')
def rRoot = new File(project.build.directory, 'generated-test-sources/aar-r')
def ids = [:]
project.addTestCompileSourceRoot(rRoot.path)
project.artifacts.findAll { it.type == 'aar' }.each { artifact ->
    def zip = new ZipFile(artifact.file)
    def classes = new File(target, "${artifact.artifactId}-${artifact.version}.jar")
    if (!classes.exists()) {
        classes.parentFile.mkdirs()
        classes.bytes = zip.getInputStream(zip.getEntry('classes.jar')).bytes
    }
    def pkg = (zip.getInputStream(zip.getEntry('AndroidManifest.xml')).text =~ /package="([^"]+)"/)[0][1]
    def rTxt = zip.getEntry('R.txt')
    if (rTxt != null) {
        def types = [:].withDefault { [] }
        zip.getInputStream(rTxt).text.eachLine { line ->
            def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
            if (!m) return
            def (kind, type, name, value) = [m[0][1], m[0][2], m[0][3], m[0][4]]
            if (kind == 'int[]') value = 'new int[' + (value.count(',') + (value.contains('0x') ? 1 : 0)) + ']'
            else if (type != 'styleable') value = ids.computeIfAbsent("$type/$name") { 0x7f000000 + ids.size() }
            types[type] << "public static ${kind} ${name} = ${value};"
        }
        def file = new File(rRoot, pkg.replace('.', '/') + '/R.java')
        file.parentFile.mkdirs()
        file.text = "package ${pkg};\npublic final class R {\n" + types.collect { type, fields ->
            "public static final class ${type} {\n" + fields.join('\n') + '\n}'
        }.join('\n') + '\n}\n'
    }
    zip.close()
    artifact.file = classes
    artifact.artifactHandler = jarHandler
}
