#!/usr/bin/env python3
"""Puts the .aar dependencies on the classpath and makes R and the resource apk with Debian's aapt.

Usage: android-resources.py <build directory> <framework-res.apk>
Maven writes the aar paths to aars.txt and test-aars.txt in the build directory first.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

build, framework = sys.argv[1], sys.argv[2]
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
unpacked = os.path.join(build, "aars")


def aar_paths(name):
    path = os.path.join(build, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def extract_jar(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                continue
            z.extract(entry, classes)


def fix_values(text):
    """Rewrites aapt2-era value resources into the forms aapt v1 reads."""
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text, macros


def fix_resources(res):
    for folder in glob.glob(os.path.join(res, "*-v[3-9][0-9]")):
        shutil.rmtree(folder)
    macros = {}
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    for path in files:
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text, found = fix_values(open(path, encoding="utf-8").read())
            macros.update(found)
            open(path, "w", encoding="utf-8").write(text)
    for path in files:
        text = open(path, encoding="utf-8").read()
        fixed = text
        for _ in range(5):
            fixed = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), fixed)
        if not os.path.basename(os.path.dirname(path)).startswith("values"):
            fixed = fixed.replace('"@id/', '"@+id/')
        fixed = fixed.replace("android:lStar", "android_lStar") if "values" in path else fixed
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)


def unpack(aar, classes):
    name = os.path.basename(aar)[:-4]
    target = os.path.join(unpacked, name)
    if not os.path.exists(os.path.join(target, ".done")):
        shutil.rmtree(target, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(target)
        if os.path.isdir(os.path.join(target, "res")):
            fix_resources(os.path.join(target, "res"))
        open(os.path.join(target, ".done"), "w").close()
    for jar in [os.path.join(target, "classes.jar")] + glob.glob(os.path.join(target, "libs", "*.jar")):
        if os.path.exists(jar):
            extract_jar(jar, classes)
    return target


os.makedirs(unpacked, exist_ok=True)
main_aars = [unpack(a, os.path.join(build, "classes")) for a in aar_paths("aars.txt")]
test_aars = [unpack(a, os.path.join(build, "test-classes")) for a in aar_paths("test-aars.txt")
             if a not in aar_paths("aars.txt")]

packages = []
res_dirs = []
for target in main_aars + test_aars:
    if os.path.isdir(os.path.join(target, "res")):
        res_dirs.append(os.path.join(target, "res"))
    r_txt = os.path.join(target, "R.txt")
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        manifest = open(os.path.join(target, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if package not in packages:
            packages.append(package)

manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
r_dir = os.path.join(build, "generated-sources", "r")
apk = os.path.join(build, "resources.ap_")
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", manifest, "-S", os.path.join(root, "src", "main", "res")]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", framework, "--extra-packages", ":".join(packages), "-J", r_dir, "-F", apk]
subprocess.run(command, check=True)

config = os.path.join(build, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=com.ixsafen.android.sdk.capture\n")
