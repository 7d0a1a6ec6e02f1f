#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class paths
(target/classes), writes res/values/public.xml pins from the app's R.java, packages
src/main/res with the AARs' res/ through Debian's aapt into target/resources.ap_,
and writes Robolectric's test_config.properties."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, 'target')
aars = []
for a in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    d = a[:-4]
    if not os.path.isdir(d) or os.path.getmtime(d) < os.path.getmtime(a):
        zipfile.ZipFile(a).extractall(d)
    values = os.path.join(d, 'res', 'values', 'values.xml')
    text = open(values, encoding='utf-8').read() if os.path.isfile(values) else ''
    if '<id ' in text:  # aapt1 refuses <id name=".."/> (savedstate 1.1, lifecycle 2.3): write the <item> form
        open(values, 'w', encoding='utf-8').write(re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', text))
    aars.append(d)
shutil.rmtree(os.path.join(target, 'device-standin'), ignore_errors=True)  # the stand-in's system properties
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'aapt')
os.makedirs(classes, exist_ok=True)

# 1. AAR classes.jar (and libs/*.jar) onto the class paths
for d in aars:
    for jar in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('.class') and not n.startswith('META-INF/'):
                        z.extract(n, classes)

# 2. public.xml: pin every resource that res/ (the app's or an AAR's) defines to the id that
#    R.java, or a hand-held library R class in the tree, gives it
res = os.path.join(base, 'src', 'main', 'res')
defined = {}
for f in glob.glob(os.path.join(res, '*', '*')) + glob.glob(os.path.join(target, 'aar', '*', 'res', '*', '*')):
    folder = os.path.basename(os.path.dirname(f)).split('-')[0]
    name = os.path.basename(f).split('.')[0]
    if folder != 'values':
        defined[(folder, name)] = name
    if f.endswith('.xml'):
        text = open(f, encoding='utf-8').read()
        for m in re.finditer(r'@\+id/(\w+)', text):
            defined[('id', m.group(1))] = m.group(1)
        if folder == 'values':
            for m in re.finditer(r'<(\w[\w-]*)\s[^>]*?name="([\w.:]+)"(?:[^>]*?type="(\w+)")?', text):
                tag, n, typ = m.groups()
                typ = typ or {'string-array': 'array', 'integer-array': 'array',
                              'declare-styleable': None, 'enum': 'id', 'flag': 'id'}.get(tag, tag)
                if tag == 'item' and not m.group(3):
                    continue
                if typ and not n.startswith('android:'):
                    defined[(typ, n.replace('.', '_'))] = n
hand_held = {}
for f in sorted(glob.glob(os.path.join(base, 'src/main/java/**/R.java'), recursive=True)):
    text = open(f, encoding='utf-8').read()
    hand_held[re.search(r'^package ([\w.]+);', text, re.M).group(1)] = text
app = 'com.rensanex.t.is10'
pins, seen = [], set()
for pkg in [app] + sorted(set(hand_held) - {app}):
    for block in re.finditer(r'static final class (\w+) \{(.*?)\n\s*\}', hand_held[pkg], re.S):
        typ = block.group(1)
        if typ in ('attr', 'anim'):
            continue  # aapt1 gives attr the first type id, which R.java's anim holds: these two stay unpinned
        for m in re.finditer(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', block.group(2)):
            if (typ, m.group(1)) in defined and (typ, m.group(1)) not in seen:
                seen.add((typ, m.group(1)))
                name = defined[(typ, m.group(1))]
                if typ == 'id':
                    pins.append('    <item type="id" name="%s" />' % name)
                pins.append('    <public type="%s" name="%s" id="0x%08x" />' % (typ, name, int(m.group(2), 0)))
pubdir = os.path.join(target, 'public-res', 'values')
os.makedirs(pubdir, exist_ok=True)
with open(os.path.join(pubdir, 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(pins))

# 3. aapt: app res/ first, then each AAR's res/; R classes for the AARs' packages
packages, resdirs = [], []
for d in aars:
    man = os.path.join(d, 'AndroidManifest.xml')
    if os.path.isfile(man):
        pkg = re.search(r'package="([\w.]+)"', open(man, encoding='utf-8').read()).group(1)
        if pkg not in hand_held and pkg not in packages:
            packages.append(pkg)
    if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
        resdirs += ['-S', os.path.join(d, 'res')]
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, 'resources.ap_')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res, '-S', os.path.dirname(pubdir)] + resdirs + [
    '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', apk, '-J', gen,
    '--extra-packages', ':'.join(packages)]
if base != os.getcwd():
    os.chdir(base)
rc = subprocess.call(cmd)
if rc:
    sys.exit(rc)
os.remove(os.path.join(gen, 'com/rensanex/t/is10/R.java'))

# 4. Robolectric's test config
cfg = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.rensanex.t.is10\n'
            % (manifest, apk))
